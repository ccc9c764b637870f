package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city as the user's profile holds it; only its formatted address is shown.
 */
public class City implements Serializable {

    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    /**
     * @return The formattedAddress
     */
    public String getFormattedAddress() {
        return formattedAddress;
    }
}
