package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a posting starts: c is the city, d the district, s the state.
 */
public class Source implements Serializable {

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
     * @param c The c
     */
    public void setC(String c) {
        this.c = c;
    }

    /**
     * @return The d
     */
    public String getD() {
        return d;
    }

    /**
     * @param d The d
     */
    public void setD(String d) {
        this.d = d;
    }

    /**
     * @return The s
     */
    public String getS() {
        return s;
    }

    /**
     * @param s The s
     */
    public void setS(String s) {
        this.s = s;
    }
}
