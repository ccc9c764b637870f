package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment option chosen on a posting; its code is sent back when an interest is accepted.
 */
public class PaymentPosting implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }
}
