package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a driver document upload: the updated driver.
 */
public class UploadDriverFileApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("driver")
    @Expose
    private Driver driver;

    /**
     * @return The driver
     */
    public Driver getDriver() {
        return driver;
    }
}
