package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a truck document upload: the updated truck.
 */
public class UploadVehicleFileApiResponse {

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
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The truck
     */
    public Truck getTruck() {
        return truck;
    }

    /**
     * @param truck The truck
     */
    public void setTruck(Truck truck) {
        this.truck = truck;
    }
}
