package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an offer; the app does not read it.
 */
public class OfferResponse {

    @SerializedName("status")
    @Expose
    private String status;
}
