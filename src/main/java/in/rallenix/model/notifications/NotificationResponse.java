/*
 * Gson maps one page of the user's notifications and the page count onto these fields; a field
 * stays null when the JSON omits its key.
 */
package in.rallenix.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's notifications.
 */
public class NotificationResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<NotificationData> data;
    /**
     * Boxed Integer, so a missing no_of_pages reads as null, and unboxing it to int would throw.
     */
    @SerializedName("no_of_pages")
    @Expose
    private Integer no_of_pages;

    /**
     * @return The data
     */
    public List<NotificationData> getData() {
        return data;
    }

    /**
     * @return The no_of_pages
     */
    public Integer getNo_of_pages() {
        return no_of_pages;
    }
}
