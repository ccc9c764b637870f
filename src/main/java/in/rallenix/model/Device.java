package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable{

    @SerializedName("dtype")
    @Expose
    private String dtype;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("IMEI")
    @Expose
    private String IMEI;
    /**
     * Gson reads the id from the "_id" key, not "id". Changing the SerializedName value stops it
     * being filled.
     */
    @SerializedName("_id")
    @Expose
    private String Id;

    /**
     *
     * @return
     * The dtype
     */
    public String getDtype() {
        return dtype;
    }

    /**
     *
     * @param dtype
     * The dtype
     */
    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    /**
     *
     * @return
     * The token
     */
    public String getToken() {
        return token;
    }

    /**
     *
     * @param token
     * The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     *
     * @return
     * The IMEI
     */
    public String getIMEI() {
        return IMEI;
    }

    /**
     *
     * @param IMEI
     * The IMEI
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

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
        this.Id = Id;
    }

}
