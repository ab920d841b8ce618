/*
 * A live-channel category as read from JSON: name, icon, parent and type codes, counts, display
 * order and a lock flag, plus a local selection flag. Unknown keys are ignored, and absent numeric
 * keys leave zero.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryChannels implements Serializable {

    @JsonProperty("category_icon")
    public String categoryIcon;

    /**
     * An int here, whereas TCategoryMovies keeps its parent as the text key "parent_id".
     */
    @JsonProperty("parent")
    public int parent;

    @JsonProperty("category_type")
    public int categoryType;

    @JsonProperty("category_name")
    public String categoryName;

    /**
     * Two separate counts are read, "stream_count" and "ch_count", and nothing here keeps them
     * equal.
     */
    @JsonProperty("stream_count")
    public int streamCount;

    @JsonProperty("id")
    public int id;

    /**
     * The getter isIsLocked still derives the property name "isLocked", so Jackson treats the
     * field and the getter as one property.
     */
    @JsonProperty("isLocked")
    public boolean isLocked;

    /**
     * Kept as an int, so sorting by it is numeric.
     */
    @JsonProperty("view_order")
    public int viewOrder;

    @JsonProperty("ch_count")
    public int chCount;

    public boolean selected = false;


    public String getCategoryIcon() {
        return categoryIcon;
    }

    public int getParent() {
        return parent;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStreamCount() {
        return streamCount;
    }

    public boolean isIsLocked() {
        return isLocked;
    }

    public int getId() {
        return id;
    }


    public int getViewOrder() {
        return viewOrder;
    }

    public int getChCount() {
        return chCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
