/*
 * Renders one season entry in the horizontal season list and passes taps to the hosting activity.
 * The selected flag on the SeasonsItem, which SeriesDetailActivity.selectSeason sets, decides on
 * each bind which highlight the row shows, so the row keeps no selection state of its own.
 */
package app.ui.series;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.adapter.Attachable;
import app.adapter.BindableView;
import app.adapter.BindingHelper;
import app.base.BaseFragment;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.model.SeasonsItem;

@EViewGroup(R.layout.row_series_item)
public class SeasonView extends LinearLayout implements BindableView<Object> {
    @ViewById
    public LinearLayout container;

    @ViewById
    public TextView titleText;

    public SeasonsItem season;


    public SeasonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }


    public final void init() {

    }

    /**
     * Styling is applied again on every bind because row views are recycled. Without the else
     * branch, a reused row would keep the accent color of a season selected earlier. For season
     * number 2, the title is the txt_season string, a space, then "2".
     */
    @Override
    public void bind(Object model, int position) {
        season = (SeasonsItem) model;
        titleText.setText(getResources().getString(R.string.txt_season) +" "+ season.getSeasonNum());

        if(season.isSelected()){
            container.setBackgroundResource(R.drawable.list_item_seasson_bg_select);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }else{
            container.setBackgroundResource(R.drawable.list_item_seasson_bg);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void attachFragment(BaseFragment fragment) {
        BindingHelper.attachFragment(this, fragment);
    }

    @Override
    public void attachAdapter(Attachable adapter) {
        BindingHelper.attachAdapter(this, adapter);
    }

    /**
     * The activity marks the selection across all seasons and refreshes both adapters, so this row
     * is restyled by a later bind rather than here.
     */
    @Click
    public void selectSeason() {
        SeriesDetailActivity activity = (SeriesDetailActivity) getContext();
        activity.selectSeason(season);
    }

}
