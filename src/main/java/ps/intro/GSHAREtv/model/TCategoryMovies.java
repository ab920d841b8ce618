/*
 * A movie category, either read from JSON or built locally from just a name and an id. Both routes
 * give the same type, used for listing and selection.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryMovies implements Serializable {

    /**
     * Sets only name and id. Order, icon, parent and count stay null or zero, and isLocked and
     * selected stay false.
     */
    public TCategoryMovies(String categoryName, int id) {
        this.categoryName = categoryName;
        this.id = id;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, and Jackson
     * needs this one to instantiate the class.
     */
    public TCategoryMovies() {
    }

    /**
     * Held as text, so sorting by it is lexical unless it is parsed.
     */
    @JsonProperty("cat_order")
    public String catOrder;

    @JsonProperty("category_icon")
    public String categoryIcon;

    @JsonProperty("category_name")
    public String categoryName;

    @JsonProperty("parent_id")
    public String parentId;

    @JsonProperty("stream_count")
    public int streamCount;

    @JsonProperty("id")
    public int id;

    @JsonProperty("isLocked")
    public boolean isLocked;

    public boolean selected = false;

    public String getCatOrder() {
        return catOrder;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getParentId() {
        return parentId;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
