package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment option: its code is sent with an offer, its description is shown.
 */
public class Option implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("desc")
    @Expose
    private String desc;

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return The desc
     */
    public String getDesc() {
        return desc;
    }
}
