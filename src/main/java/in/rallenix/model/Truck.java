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
     * @param truckType The truckType
     */
    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    /**
     * @return The capacity
     */
    public Double getCapacity() {
        return capacity;
    }

    /**
     * @param capacity The capacity
     */
    public void setCapacity(Double capacity) {
        this.capacity = capacity;
    }

    /**
     * @return The width
     */
    public Double getWidth() {
        return width;
    }

    /**
     * @param width The width
     */
    public void setWidth(Double width) {
        this.width = width;
    }

    /**
     * @return The height
     */
    public Double getHeight() {
        return height;
    }

    /**
     * @param height The height
     */
    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * @return The length
     */
    public Double getLength() {
        return length;
    }

    /**
     * @param length The length
     */
    public void setLength(Double length) {
        this.length = length;
    }

    /**
     * @return The driverName
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * @param driverName The driver_name
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * @return The driverMobile
     */
    public Long getDriverMobile() {
        return driverMobile;
    }

    /**
     * @param driverMobile The driver_mobile
     */
    public void setDriverMobile(Long driverMobile) {
        this.driverMobile = driverMobile;
    }

    /**
     * @return The vehicleImage
     */
    public String getVehicleImage() {
        return vehicleImage;
    }

    /**
     * @param vehicleImage The vehicle_image
     */
    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    /**
     * @return The permitDoc
     */
    public String getPermitDoc() {
        return permitDoc;
    }

    /**
     * @param permitDoc The permit_doc
     */
    public void setPermitDoc(String permitDoc) {
        this.permitDoc = permitDoc;
    }

    /**
     * @return The fitnessCertificateDoc
     */
    public String getFitnessCertificateDoc() {
        return fitnessCertificateDoc;
    }

    /**
     * @param fitnessCertificateDoc The fitness_certificate_doc
     */
    public void setFitnessCertificateDoc(String fitnessCertificateDoc) {
        this.fitnessCertificateDoc = fitnessCertificateDoc;
    }

    /**
     * @return The insuaranceDoc
     */
    public String getInsuaranceDoc() {
        return insuaranceDoc;
    }

    /**
     * @param insuaranceDoc The insuarance_doc
     */
    public void setInsuaranceDoc(String insuaranceDoc) {
        this.insuaranceDoc = insuaranceDoc;
    }

    /**
     * @return The chassisTrace
     */
    public String getChassisTrace() {
        return chassisTrace;
    }

    /**
     * @param chassisTrace The chassis_trace
     */
    public void setChassisTrace(String chassisTrace) {
        this.chassisTrace = chassisTrace;
    }

    /**
     * @return The roadTaxDoc
     */
    public String getRoadTaxDoc() {
        return roadTaxDoc;
    }

    /**
     * @param roadTaxDoc The road_tax_doc
     */
    public void setRoadTaxDoc(String roadTaxDoc) {
        this.roadTaxDoc = roadTaxDoc;
    }

    /**
     * @return The RCBookDoc
     */
    public String getRCBookDoc() {
        return RCBookDoc;
    }

    /**
     * @param RCBookDoc The rc_book_doc
     */
    public void setRCBookDoc(String RCBookDoc) {
        this.RCBookDoc = RCBookDoc;
    }
}
