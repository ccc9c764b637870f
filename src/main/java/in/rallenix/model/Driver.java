/*
 * Holds one driver in the server's JSON shape; Gson fills each field from the key named in its
 * @SerializedName. Being Serializable, a whole driver can travel as an Intent extra, as
 * UploadDriverDocumentsActivity does under "DriverDetails" with only the id and first name filled
 * in. Every field uses a boxed or String type, so a key missing from the reply leaves it null
 * rather than zero or false. Changes go back to the server through DriverRegistrationModel, which
 * writes the same keys.
 */
package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Driver implements Serializable{

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * As a Long, the number keeps no leading zeros, and it is null when the reply has no mobile
     * key.
     */
    @SerializedName("mobile")
    @Expose
    private Long mobile;
    @SerializedName("latModified")
    @Expose
    private String latModified;
    @SerializedName("percent_profile")
    @Expose
    private Integer percentProfile;
    /**
     * Boxed Boolean: it is null when the key is absent, and unboxing that null in a condition
     * throws NullPointerException.
     */
    @SerializedName("isAddrNotReq")
    @Expose
    private Boolean isAddrNotReq;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("license_no")
    @Expose
    private String licenseNo;
    /**
     * The server's key for the driver. UploadDriverDocumentsActivity fills only this and
     * firstName, so every other getter returns null on that screen.
     */
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("address_line_1")
    @Expose
    private String addressLine1;
    @SerializedName("address_line_2")
    @Expose
    private String addressLine2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * As a Long, like mobile, it is null when the key is absent and keeps no leading zeros.
     */
    @SerializedName("pincode")
    @Expose
    private Long pincode;
    /**
     * ISO date text; the app reads the part before "T".
     */
    @SerializedName("dl_expiry_date")
    @Expose
    private String dlExpiryDate;
    /**
     * Stored file paths, served under /api/file/; each key is also the part name of its upload.
     */
    @SerializedName("driver_image")
    @Expose
    private String driverImage;
    @SerializedName("address_proof_doc")
    @Expose
    private String addressProofDoc;
    @SerializedName("dr_licence_doc")
    @Expose
    private String drLicenceDoc;
    @SerializedName("police_verification_doc")
    @Expose
    private String policeVerificationDoc;
    @SerializedName("__v")
    @Expose
    private Integer V;

    /**
     *
     * @return
     * The Id
     */
    public String getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The _id
     */
    public void setId(String Id) {
        // UploadDriverDocumentsActivity sets this from the NEW_DRIVER_REG_ID preference saved at
        // registration.
        this.Id = Id;
    }

    /**
     *
     * @return
     * The mobile
     */
    public Long getMobile() {
        return mobile;
    }

    /**
     *
     * @param mobile
     * The mobile
     */
    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    /**
     *
     * @return
     * The licenseNo
     */
    public String getLicenseNo() {
        return licenseNo;
    }

    /**
     *
     * @param licenseNo
     * The license_no
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    /**
     *
     * @return
     * The last Name
     */

    public String getLastName() {
        // DriverRegistrationModel sends no last_name and puts the whole typed name in first_name,
        // so a driver the app registers may have only firstName set.
        return lastName;
    }
    /**
     *
     * @param lastName
     * The last_name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     *
     * @param firstName
     * The first_name
     */
    public void setFirstName(String firstName) {
        // On the upload screen this holds the "DriverName" preference, not a first_name value from
        // the server.
        this.firstName = firstName;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public Integer getV() {
        return V;
    }

    public void setV(Integer v) {
        this.V = v;
    }

    public Integer getPercentProfile() {
        return percentProfile;
    }

    public void setPercentProfile(Integer percentProfile) {
        this.percentProfile = percentProfile;
    }

    public String getLatModified() {
        return latModified;
    }

    public void setLatModified(String latModified) {
        this.latModified = latModified;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Boolean getIsAddrNotReq() {
        return isAddrNotReq;
    }

    public void setIsAddrNotReq(Boolean isAddrNotReq) {
        this.isAddrNotReq = isAddrNotReq;
    }

    /**
     * @return The fatherName
     */
    public String getFatherName() {
        return fatherName;
    }

    /**
     * @return The addressLine1
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * @return The addressLine2
     */
    public String getAddressLine2() {
        return addressLine2;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @return The district
     */
    public String getDistrict() {
        return district;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @return The pincode
     */
    public Long getPincode() {
        return pincode;
    }

    /**
     * @return The dlExpiryDate
     */
    public String getDlExpiryDate() {
        // Returns the server's ISO text, whereas DriverRegistrationModel sends a java.util.Date
        // that Gson writes in its own default format. A reader must split this value on "T"
        // instead of parsing it as a Date.
        return dlExpiryDate;
    }

    /**
     * @return The driverImage
     */
    public String getDriverImage() {
        return driverImage;
    }

    /**
     * @param driverImage The driver_image
     */
    public void setDriverImage(String driverImage) {
        // Only the driver image and the address proof have setters here. The licence and police
        // verification paths change only when Gson fills them from a reply.
        this.driverImage = driverImage;
    }

    /**
     * @return The addressProofDoc
     */
    public String getAddressProofDoc() {
        return addressProofDoc;
    }

    /**
     * @param addressProofDoc The address_proof_doc
     */
    public void setAddressProofDoc(String addressProofDoc) {
        this.addressProofDoc = addressProofDoc;
    }

    /**
     * @return The drLicenceDoc
     */
    public String getDrLicenceDoc() {
        // Like the other document fields, this returns a stored path that is null until that
        // document has been uploaded and the reply has been read.
        return drLicenceDoc;
    }

    /**
     * @return The policeVerificationDoc
     */
    public String getPoliceVerificationDoc() {
        return policeVerificationDoc;
    }
}
