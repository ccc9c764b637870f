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
}
