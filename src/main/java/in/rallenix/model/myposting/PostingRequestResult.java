package in.rallenix.model.myposting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to accepting or rejecting an interest on a posting.
 */
public class PostingRequestResult {

    /**
     * "ok" on success.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_message")
    @Expose
    private String error_message;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The error_message
     */
    public String getError_message() {
        return error_message;
    }
}
