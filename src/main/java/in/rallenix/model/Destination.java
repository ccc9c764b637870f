package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One place a posting goes to (a list of them per posting): c is the city, d the district,
 * s the state.
 */
public class Destination implements Serializable {

    @SerializedName("c")
    @Expose
    private String c;
    @SerializedName("d")
    @Expose
    private String d;
    @SerializedName("s")
    @Expose
    private String s;

    /**
     * @return The c
     */
    public String getC() {
        return c;
    }

    /**
     * @return The d
     */
    public String getD() {
        return d;
    }

    /**
     * @return The s
     */
    public String getS() {
        return s;
    }
}
