package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Same JSON shape as DailyServCity and InterestedCity: "_id" and a nested "city".
 */
public class BranchCity implements Serializable {

    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("city")
    @Expose
    private City city;

    /**
     * @return The city
     */
    public City getCity() {
        return city;
    }
}
