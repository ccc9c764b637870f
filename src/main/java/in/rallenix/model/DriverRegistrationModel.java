package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a driver registration or update; the keys are those of Driver. Unset fields are
 * left out of the JSON.
 */
public class DriverRegistrationModel implements Serializable {

    @SerializedName("isNew")
    @Expose
    private Boolean isNew;
    /**
     * The whole name as typed.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("license_no")
    @Expose
    private String licenseNo;
    @SerializedName("mobile")
    @Expose
    private Long mobile;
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
    @SerializedName("pincode")
    @Expose
    private Long pincode;
    /**
     * Gson writes it in its default date format, e.g. "Mar 5, 2017 12:00:00 AM".
     */
    @SerializedName("dl_expiry_date")
    @Expose
    private java.util.Date dlExpiryDate;

    /**
     * @param isNew The isNew
     */
    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * @param firstName The first_name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param licenseNo The license_no
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    /**
     * @param fatherName The father_name
     */
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * @param addressLine1 The address_line_1
     */
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * @param addressLine2 The address_line_2
     */
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param district The district
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param pincode The pincode
     */
    public void setPincode(Long pincode) {
        this.pincode = pincode;
    }

    /**
     * @param dlExpiryDate The dl_expiry_date
     */
    public void setDlExpiryDate(java.util.Date dlExpiryDate) {
        this.dlExpiryDate = dlExpiryDate;
    }
}
