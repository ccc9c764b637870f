package in.rallenix.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The text of a notification.
 */
public class Notification implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }
}
