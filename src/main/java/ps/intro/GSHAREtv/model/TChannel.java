/*
 * A live channel, read from JSON or built from five values, whose stream URL is a template.
 * getStreamUrl returns the template as stored. getStream fills in the saved login read through
 * AppUtils each time it is called.
 */
package ps.intro.GSHAREtv.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import app.util.AppUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TChannel implements Serializable {


    /**
     * Required by Jackson once the five-argument constructor exists.
     */
    public TChannel() {
    }

    /**
     * Fills category, icon, id, name and URL. The catid, type, archive, EPG and order fields keep
     * their defaults.
     */
    public TChannel(int categoryId, String streamIcon, int id, String streamDisplayName, String streamUrl) {
        this.categoryId = categoryId;
        this.streamIcon = streamIcon;
        this.id = id;
        this.streamDisplayName = streamDisplayName;
        this.streamUrl = streamUrl;
    }

    /**
     * The text key "catid" is kept alongside the int "category_id"; they are separate fields and
     * nothing here keeps them in step.
     */
    @JsonProperty("catid")
    public String catid;


    @JsonProperty("tv_archive")
    public String tvArchive;

    @JsonProperty("stream_display_name")
    public String streamDisplayName;


    @JsonProperty("type")
    public String type;

    @JsonProperty("category_id")
    public int categoryId;

    @JsonProperty("stream_url")
    public String streamUrl;

    @JsonProperty("has_epg")
    public int hasEpg;

    @JsonProperty("stream_icon")
    public String streamIcon;

    @JsonProperty("id")
    public int id;

    @JsonProperty("view_order")
    public int viewOrder;

    public boolean selected = false;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCatid() {
        return catid;
    }

    public int getHasEpg() {
        return hasEpg;
    }

    public int getId() {
        return id;
    }

    // Fills the {user} and {pass} placeholders of the URL with the saved login.
    public String getStream() {
        // Concatenating with "" logs "null" instead of failing when the URL is missing, but the
        // replace below would then throw.
        Log.i("STREAM URL", streamUrl + "");
        // Read through AppUtils on every call rather than held by this object. For the template
        // "live/{user}/{pass}/7" with user "u" and password "p", the result is "live/u/p/7", and
        // replace swaps every occurrence of each placeholder.
        LoginModel loginModel = AppUtils.loadLoginModel(LoginModel.class);
        return streamUrl.replace("{user}", loginModel.getUsername()).replace("{pass}", loginModel.getPassword());
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTvArchive() {
        return tvArchive;
    }

    public String getType() {
        return type;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
