/*
 * Gson model for a JSON object with a "Comment" key and a "Status" key, read and written through
 * plain getters and setters that do no checks.
 */
package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EngineNo {

    /**
     * Typed as Object so Gson accepts any JSON value here; a nested object arrives as a Gson map,
     * not a String.
     */
    @SerializedName("Comment")
    @Expose
    private Object Comment;

    /**
     *
     * @return
     *     The Comment
     */
    public Object getComment() {
        return Comment;
    }

    /**
     *
     * @param Comment
     *     The Comment
     */
    public void setComment(Object Comment) {
        this.Comment = Comment;
    }

    /**
     *
     * @return
     *     The Status
     */
    public String getStatus() {
        return Status;
    }

    /**
     *
     * @param Status
     *     The Status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Declared after the accessors; field order does not change the Gson mapping.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

}
