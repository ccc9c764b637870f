package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a truck registration or update; the keys are those of Truck. Unset fields are
 * left out of the JSON.
 */
public class TruckRegisterModel implements Serializable {

    @SerializedName("isNew")
    @Expose
    private Boolean isNew;
    @SerializedName("license_plate_num")
    @Expose
    private String licensePlateNum;
    @SerializedName("truckType")
    @Expose
    private TruckType truckType;
    @SerializedName("capacity")
    @Expose
    private Double capacity;
    @SerializedName("width")
    @Expose
    private Double width;
    @SerializedName("height")
    @Expose
    private Double height;
    @SerializedName("length")
    @Expose
    private Double length;
    @SerializedName("driver_name")
    @Expose
    private String driverName;
    @SerializedName("driver_mobile")
    @Expose
    private Long driverMobile;

    /**
     * @param isNew The isNew
     */
    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * @param licensePlateNum The license_plate_num
     */
    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    /**
     * @param truckType The truckType
     */
    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    /**
     * @param capacity The capacity
     */
    public void setCapacity(Double capacity) {
        this.capacity = capacity;
    }

    /**
     * @param width The width
     */
    public void setWidth(Double width) {
        this.width = width;
    }

    /**
     * @param height The height
     */
    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * @param length The length
     */
    public void setLength(Double length) {
        this.length = length;
    }

    /**
     * @param driverName The driver_name
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * @param driverMobile The driver_mobile
     */
    public void setDriverMobile(Long driverMobile) {
        this.driverMobile = driverMobile;
    }
}
