package in.rallenix.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification: the text shown and the entity it opens, as in the push message.
 */
public class NotificationData implements Serializable {

    @SerializedName("notification")
    @Expose
    private Notification notification;
    @SerializedName("data")
    @Expose
    private NotificationEntity data;

    /**
     * @return The notification
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * @return The data
     */
    public NotificationEntity getData() {
        return data;
    }
}
