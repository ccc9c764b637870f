package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.rallenix.model.User;

import java.util.List;

/**
 * A page of directory search results; an empty list means no more.
 */
public class DirectoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<User> data;

    /**
     * @return The data
     */
    public List<User> getData() {
        return data;
    }
}
