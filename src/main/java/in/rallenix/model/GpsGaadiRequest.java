/*
 * Plain data holder for a contact person's name and mobile number, mapped to JSON keys through
 * Gson annotations.
 */
package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GpsGaadiRequest {
    @SerializedName("contact_person_name")
    @Expose
    private String contactPersonName;
    @SerializedName("mobile")
    @Expose
    private Long mobile;

    /**
     * @return The contactPersonName
     */
    public String getContactPersonName() {
        return contactPersonName;
    }

    /**
     * @param contactPersonName The contact_person_name
     */
    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    /**
     * @return The mobile
     */
    public Long getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }
}
