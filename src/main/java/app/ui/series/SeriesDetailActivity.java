/*
 * Shows the details, seasons, episodes and user comments for the series passed in as seriesId,
 * plus a favorite toggle. onCreateView attaches LiveData observers to SeriesViewModel and then
 * builds the three adapters. Network results come back through those observers, and the details
 * observer fills the screen through showDetails, which selects the first season. Season and
 * episode rows call back into this activity and read its response field, so that field is shared
 * state for the rows, the favorite toggle and the comment flow. After a successful post, the
 * comment list is fetched again.
 */
package app.ui.series;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import app.adapter.Attachable;
import app.core.AppHub;
import app.helper.Toaster;
import app.base.BaseActivity;
import app.base.NameDialogFragment;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.CommentBaseResponce;
import ps.intro.GSHAREtv.model.CommentsItem;
import ps.intro.GSHAREtv.model.EpisodesItem;
import ps.intro.GSHAREtv.model.SeasonsItem;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.TSeriesResponse;

@EActivity(R.layout.activity_series_detail)
public class SeriesDetailActivity extends BaseActivity {

    @ViewById(R.id.posterImage)
    public SimpleDraweeView posterImage;
    @ViewById(R.id.titleText)
    public TextView titleText;
    @ViewById
    public LinearLayout contentLayout;
    @ViewById(R.id.plotText)
    public TextView plotText;
    @ViewById(R.id.seasonsList)
    public RecyclerView seasonsList;
    @ViewById(R.id.episodesList)
    public RecyclerView episodesList;
    @ViewById(R.id.progressBar)
    public ProgressBar progressBar;
    @ViewById
    public Button favoriteButton;

    @ViewById
    public Button playButton;

    @Extra
    public int seriesId;
    public SeriesViewModel<CommentBaseResponce> viewModel;
    public TSeriesResponse response;
    public Attachable<SeasonsItem> seasonAdapter;
    public Attachable<EpisodesItem> episodeAdapter;
    public TFavorite favorite;

    @ViewById
    public RecyclerView commentsList;

    public Attachable<CommentsItem> commentAdapter;
    public float rating;

    @Override
    public void onCreateView() {
        // On KITKAT and later the window may draw outside its normal bounds, for example behind
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // observeData must run first because it creates viewModel, which setupComments uses to
        // fetch comments. The observers fire only after the asynchronous responses arrive, and by
        // then all adapters exist.
        observeData();
        setupSeasons();
        setupEpisodes();
        setupComments();
    }

    /**
     * Episode rows use row_episone_item, the layout bound to EpisodeView. The list starts empty
     * and is filled by selectSeason.
     */
    public final void setupEpisodes() {
        episodeAdapter = new Attachable<>(R.layout.row_episone_item);
        episodeAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        episodesList.setLayoutManager(new LinearLayoutManager(this));
        episodesList.setAdapter(episodeAdapter);
    }

    public final void setupSeasons() {
        seasonAdapter = new Attachable<>(R.layout.row_series_item);
        seasonAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        seasonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        seasonsList.setAdapter(seasonAdapter);
    }

    /**
     * The ViewModel comes from ViewModelProvider and is scoped to this activity. It is used here
     * with a raw type argument.
     */
    public final void observeData() {
        viewModel = new ViewModelProvider(this).get(SeriesViewModel.class);
        viewModel.getSeriesDetails().observe(this, response -> {
            this.response = response;
            // Null stands for every failure in the view model: a network error, an empty body, an
            // empty decoded string or a null parse result. The spinner is hidden, the content
            // stays hidden, and a type-1 toast reports that there is no data.
            if (response == null) {
                progressBar.setVisibility(View.GONE);
                Toaster toaster = Toaster.getInstance();
                toaster.setType(1);
                toaster.setMessage(getString(R.string.no_data));
                toaster.show();
                return;
            }
            showDetails();
        });
        // Each emission replaces the whole list. Failures arrive as an empty list, which clears
        // the comments on screen.
        viewModel.getComments().observe(this, comments -> {
            commentAdapter.getData().clear();
            commentAdapter.getData().addAll(comments);
            commentAdapter.notifyDataSetChanged();
        });
        // The progress dialog is dismissed before the null check so that it also closes when
        // posting fails. Status 100 marks success: a type-2 toast shows the server message and the
        // comments are fetched again so the new one appears. Any other status shows the message as
        // a type-1 toast.
        viewModel.getCommentResponse().observe(this, responce -> {
            dismissProgressDialog();
            if (responce == null)
                return;

            if (responce.getStatus() == 100) {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(2);
                toaster.setMessage(responce.getMessage());
                toaster.show();
                viewModel.fetchComments("comment_get", "series", seriesId);
            } else {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(1);
                toaster.setMessage(responce.getMessage());
                toaster.show();
            }
        });
        // The content stays hidden behind the spinner until the details observer calls
        // showDetails.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        viewModel.fetchSeriesDetails("series_details", seriesId);
    }


    /**
     * favorite also holds the toggle state: null means nothing is stored for this series. Adding
     * needs response to be set, because the new record is built from its series info.
     */
    @Click
    public void toggleFavorite() {
        if (favorite == null) {
            // The record is keyed by type and item id. Removal and the lookup in showDetails both
            // use those two values.
            favorite = new TFavorite(response.getTSeriesInfo().getId(), response.getTSeriesInfo().getTitle(), response.getTSeriesInfo().getIcon(), "",
                    TFavorite.TYPE_SERIES);
            DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            // Deletion is by type and item id rather than by entity, so it matches the row
            // inserted here or the one found in showDetails.
            DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }
    }


    @Click
    public void showCommentDialog() {
        // Without a stored user name, the name dialog opens instead, and the user has to tap again
        // after entering a name.
        if (TextUtils.isEmpty(AppHub.AppPreferences.userName().get())) {
            new NameDialogFragment().show(getSupportFragmentManager(), "name");
        } else {
            RatingDialog.Builder builder = new RatingDialog.Builder(this);
            builder.threshold(6.0F);
            builder.title(getResources().getString(R.string.txt_what_do_think_movie));
            builder.formHint(getResources().getString(R.string.txt_type_comment));
            builder.ratingBarColor(R.color.colorPrimary);
            builder.positiveButtonTextColor(R.color.colorPrimaryDark);
            builder.negativeButtonTextColor(R.color.colorPrimaryDark);
            // The latest star value is kept in the rating field because the form listener receives
            // only the comment text. It is cut to an int when posted, so 3.5 stars sends 3. If the
            // bar is never touched, the previous value is sent, which is 0 at first.
            builder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                @Override
                public void onRatingSelected(float value, boolean thresholdCleared) {
                    rating = value;
                }
            });
            builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                @Override
                public void onFormSubmitted(String comment) {
                    showProgress("");
                    viewModel.postComment(AppHub.AppPreferences.userName().get(), comment.trim(), "comment_add", "series", seriesId, (int) rating);
                }
            });
            builder.build().show();
        }
    }


    /**
     * Must run after observeData because it calls viewModel. The fetched list reaches the adapter
     * through the comments observer.
     */
    public final void setupComments() {
        commentAdapter = new Attachable<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        commentsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsList.setAdapter(commentAdapter);
        viewModel.fetchComments("comment_get", "series", seriesId);

    }

    /**
     * Called only from the details observer, after a non-null response has been stored.
     */
    public final void showDetails() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleText.setText(response.getTSeriesInfo().getTitle());
        plotText.setText(response.getTSeriesInfo().getPlot());
        posterImage.setImageURI(response.getTSeriesInfo().getIcon());
        // Seasons are appended, not replaced. The first season is selected by default, which also
        // fills the episode list. With no seasons, both lists stay empty.
        if (response.getSeasons().size() != 0) {
            seasonAdapter.getData().addAll(response.getSeasons());
            selectSeason(response.getSeasons().get(0));
        }
        // Favorite state comes from the local database, so the button reflects what this device
        // stored, whatever the server returns.
        favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, response.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }
    }

    /**
     * Marks each season whose number matches and clears the rest, then loads the episodes of the
     * first marked season. For seasons 1, 2 and 3 with 2 tapped: seasons 1 and 3 become
     * unselected, 2 becomes selected, and the episode list is refilled from season 2. If no number
     * matches, the episode list keeps its previous items.
     */
    public void selectSeason(SeasonsItem season) {
        for (SeasonsItem seasonsItem : response.getSeasons()) {
            seasonsItem.setSelected(false);
            if (season.getSeasonNum() == seasonsItem.getSeasonNum()) {
                seasonsItem.setSelected(true);
            }
        }
        seasonAdapter.notifyDataSetChanged();
        for (SeasonsItem s : response.getSeasons()) {
            if (s.isSelected()) {
                episodeAdapter.getData().clear();
                episodeAdapter.getData().addAll(s.getEpisodes());
                break;
            }
        }
        episodeAdapter.notifyDataSetChanged();
    }
}
