package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.rallenix.model.Driver;

/**
 * Reply to a driver registration or update: the saved driver.
 */
public class DriverRegApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("driver")
    @Expose
    private Driver driver;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The driver
     */
    public Driver getDriver() {
        return driver;
    }
}
