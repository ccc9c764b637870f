package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a directory search (POST /api/search/directory/), passed to
 * DirectoryResultsActivity as the DIRECTORY_QUERY extra.
 */
public class DirectoryRequest implements Serializable {

    /**
     * A user type label; null searches all types.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Text matched against the users' city; null searches all cities.
     */
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }
}
