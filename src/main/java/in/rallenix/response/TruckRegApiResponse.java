package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.rallenix.model.Truck;

/**
 * Reply to a truck registration or update: the saved truck.
 */
public class TruckRegApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("truck")
    @Expose
    private Truck truck;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The truck
     */
    public Truck getTruck() {
        return truck;
    }
}
