/*
 * One entry of the comments list: reviewer name, text, numeric rating and a timestamp parsed from
 * a fixed text layout, with unknown keys ignored.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentsItem implements Serializable {

    /**
     * A missing "rating" key leaves the primitive at 0.0.
     */
    @JsonProperty("rating")
    public float rating;

    /**
     * Jackson reads "dtime" as a string laid out as yyyy-MM-dd HH:mm:ss using the US locale, and
     * text in any other layout makes deserialization fail. No timezone is set on the annotation,
     * so the mapper's default zone applies.
     */
    @JsonProperty("dtime")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", locale = "US", shape = JsonFormat.Shape.STRING)
    public Date dtime;

    @JsonProperty("name")
    public String name;

    @JsonProperty("comment")
    public String comment;



    public String getComment() {
        return comment;
    }

    public Date getDtime() {
        return dtime;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

}
