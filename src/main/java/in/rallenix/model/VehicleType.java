package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One vehicle the user advertises, an entry of the truck type catalogue
 * (category, capacity, truck_type, code).
 */
public class VehicleType implements Serializable {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("capacity")
    @Expose
    private Double capacity;
    @SerializedName("truck_type")
    @Expose
    private String truckType;
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return The truckType
     */
    public String getTruckType() {
        return truckType;
    }
}
