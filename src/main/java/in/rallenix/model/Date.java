package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The date a posting is for.
 */
public class Date implements Serializable {

    /**
     * ISO date text, e.g. 2017-03-05T00:00:00.000Z.
     */
    @SerializedName("from")
    @Expose
    private String from;

    /**
     * @return The from
     */
    public String getFrom() {
        return from;
    }
}
