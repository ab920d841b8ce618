/*
 * Jackson-bound envelope for a comments reply, holding a numeric status, a message and the list of
 * CommentsItem entries. JSON keys the class does not declare are skipped rather than failing the
 * parse.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBaseResponce implements Serializable {

    @JsonProperty("status")
    public int status;


    @JsonProperty("message")
    public String message;


    /**
     * Stays null, not empty, when the reply has no "comments" key, so check it before iterating.
     */
    @JsonProperty("comments")
    public List<CommentsItem> comments;

    public List<CommentsItem> getComments() {
        return comments;
    }



    public String getMessage() {
        return message;
    }



    public int getStatus() {
        return status;
    }


}
