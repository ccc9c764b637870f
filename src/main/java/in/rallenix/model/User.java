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
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @param ownerName The owner_name
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * @return The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName The company_name
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The profileImg
     */
    public String getProfileImg() {
        return profileImg;
    }

    /**
     * @param profileImg The profile_img
     */
    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    /**
     * @return The idProof
     */
    public String getIdProof() {
        return idProof;
    }

    /**
     * @param idProof The id_proof
     */
    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    /**
     * @return The panCardProof
     */
    public String getPanCardProof() {
        return panCardProof;
    }

    /**
     * @param panCardProof The pan_card_proof
     */
    public void setPanCardProof(String panCardProof) {
        this.panCardProof = panCardProof;
    }

    /**
     * @return The addrProof
     */
    public String getAddrProof() {
        return addrProof;
    }

    /**
     * @param addrProof The addr_proof
     */
    public void setAddrProof(String addrProof) {
        this.addrProof = addrProof;
    }

    /**
     * @return The tinNumberProof
     */
    public String getTinNumberProof() {
        return tinNumberProof;
    }

    /**
     * @param tinNumberProof The tin_number_proof
     */
    public void setTinNumberProof(String tinNumberProof) {
        this.tinNumberProof = tinNumberProof;
    }

    /**
     * @return The serviceTaxProof
     */
    public String getServiceTaxProof() {
        return serviceTaxProof;
    }

    /**
     * @param serviceTaxProof The service_tax_proof
     */
    public void setServiceTaxProof(String serviceTaxProof) {
        this.serviceTaxProof = serviceTaxProof;
    }

    /**
     * @return The city
     */
    public City getCity() {
        return city;
    }

    /**
     * @param city The city
     */
    public void setCity(City city) {
        this.city = city;
    }

    /**
     * @return The noncustDetails
     */
    public NoncustDetails getNoncustDetails() {
        return noncustDetails;
    }

    /**
     * @param noncustDetails The noncust_details
     */
    public void setNoncustDetails(NoncustDetails noncustDetails) {
        this.noncustDetails = noncustDetails;
    }
}
