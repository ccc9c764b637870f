package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A truck of the user, as GET /api/trucks/ and /api/trucks/{id} send it.
 */
public class Truck implements Serializable {

    @SerializedName("_id")
    @Expose
    private String Id;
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
     * Stored file paths, served under /api/file/; each key is also the part name of its upload.
     */
    @SerializedName("vehicle_image")
    @Expose
    private String vehicleImage;
    @SerializedName("permit_doc")
    @Expose
    private String permitDoc;
    @SerializedName("fitness_certificate_doc")
    @Expose
    private String fitnessCertificateDoc;
    @SerializedName("insuarance_doc")
    @Expose
    private String insuaranceDoc;
    @SerializedName("chassis_trace")
    @Expose
    private String chassisTrace;
    @SerializedName("road_tax_doc")
    @Expose
    private String roadTaxDoc;
    @SerializedName("rc_book_doc")
    @Expose
    private String RCBookDoc;

    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The _id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return The licensePlateNum
     */
    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    /**
     * @param licensePlateNum The license_plate_num
     */
    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    /**
     * @return The truckType
     */
    public TruckType getTruckType() {
        return truckType;
    }

    /**
     * @return The capacity
     */
    public Double getCapacity() {
        return capacity;
    }

    /**
     * @return The width
     */
    public Double getWidth() {
        return width;
    }

    /**
     * @return The height
     */
    public Double getHeight() {
        return height;
    }

    /**
     * @return The length
     */
    public Double getLength() {
        return length;
    }

    /**
     * @return The driverName
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * @return The driverMobile
     */
    public Long getDriverMobile() {
        return driverMobile;
    }

    /**
     * @return The vehicleImage
     */
    public String getVehicleImage() {
        return vehicleImage;
    }

    /**
     * @return The permitDoc
     */
    public String getPermitDoc() {
        return permitDoc;
    }

    /**
     * @return The fitnessCertificateDoc
     */
    public String getFitnessCertificateDoc() {
        return fitnessCertificateDoc;
    }

    /**
     * @return The insuaranceDoc
     */
    public String getInsuaranceDoc() {
        return insuaranceDoc;
    }

    /**
     * @return The chassisTrace
     */
    public String getChassisTrace() {
        return chassisTrace;
    }

    /**
     * @return The roadTaxDoc
     */
    public String getRoadTaxDoc() {
        return roadTaxDoc;
    }

    /**
     * @return The RCBookDoc
     */
    public String getRCBookDoc() {
        return RCBookDoc;
    }
}
