package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.rallenix.model.User;

/**
 * Reply of the user updates and of GET /api/users/{id}.
 */
public class UserApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The user
     */
    public User getUser() {
        return user;
    }
}
