package in.rallenix.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a notification opens.
 */
public class NotificationEntity implements Serializable {

    /**
     * One of the NotificationConstant values, e.g. "truckposting".
     */
    @SerializedName("entityType")
    @Expose
    private String entityType;
    /**
     * The posting, booking, driver or truck id.
     */
    @SerializedName("entityId")
    @Expose
    private String entityId;
    /**
     * The interest id, where the entity type has one.
     */
    @SerializedName("entitySecondLevel")
    @Expose
    private String entitySecondLevel;

    /**
     * @return The entityType
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * @return The entityId
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * @return The entitySecondLevel
     */
    public String getEntitySecondLevel() {
        return entitySecondLevel;
    }
}
