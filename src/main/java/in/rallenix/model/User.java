package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as the server sends it: in the login, profile, upload and directory replies.
 * The document keys are also the multipart part names of the user document uploads.
 */
public class User implements Serializable {

    @SerializedName("_id")
    @Expose
    private String Id;
    /**
     * The user type label, as the usertypes list gives it.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("mobile")
    @Expose
    private Long mobile;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Stored file paths, served under /api/file/.
     */
    @SerializedName("profile_img")
    @Expose
    private String profileImg;
    @SerializedName("id_proof")
    @Expose
    private String idProof;
    @SerializedName("pan_card_proof")
    @Expose
    private String panCardProof;
    @SerializedName("addr_proof")
    @Expose
    private String addrProof;
    @SerializedName("tin_number_proof")
    @Expose
    private String tinNumberProof;
    @SerializedName("service_tax_proof")
    @Expose
    private String serviceTaxProof;
    @SerializedName("city")
    @Expose
    private City city;
    @SerializedName("noncust_details")
    @Expose
    private NoncustDetails noncustDetails;

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @return The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @return The mobile
     */
    public Long getMobile() {
        return mobile;
    }

    /**
     * @return The profileImg
     */
    public String getProfileImg() {
        return profileImg;
    }

    /**
     * @return The idProof
     */
    public String getIdProof() {
        return idProof;
    }

    /**
     * @return The panCardProof
     */
    public String getPanCardProof() {
        return panCardProof;
    }

    /**
     * @return The addrProof
     */
    public String getAddrProof() {
        return addrProof;
    }

    /**
     * @return The tinNumberProof
     */
    public String getTinNumberProof() {
        return tinNumberProof;
    }

    /**
     * @return The serviceTaxProof
     */
    public String getServiceTaxProof() {
        return serviceTaxProof;
    }

    /**
     * @return The city
     */
    public City getCity() {
        return city;
    }

    /**
     * @return The noncustDetails
     */
    public NoncustDetails getNoncustDetails() {
        return noncustDetails;
    }
}
