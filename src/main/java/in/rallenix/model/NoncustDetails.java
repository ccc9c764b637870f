package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A non-customer user's advertisement details. The app keeps them as JSON in the
 * USER_NON_CUST_VALUES preference, so the keys must stay as they are.
 */
public class NoncustDetails implements Serializable {

    @SerializedName("adv_short_desc")
    @Expose
    private String adv_short_desc;
    @SerializedName("daily_serv_cities")
    @Expose
    private List<DailyServCity> dailyServCities;
    @SerializedName("interested_cities")
    @Expose
    private List<InterestedCity> interestedCities;
    @SerializedName("branch_cities")
    @Expose
    private List<BranchCity> branchCities;
    @SerializedName("vehicle_type")
    @Expose
    private List<VehicleType> vehicleType;

    /**
     * @return The adv_short_desc
     */
    public String getAdv_short_desc() {
        return adv_short_desc;
    }

    /**
     * @return The dailyServCities
     */
    public List<DailyServCity> getDailyServCities() {
        return dailyServCities;
    }

    /**
     * @return The interestedCities
     */
    public List<InterestedCity> getInterestedCities() {
        return interestedCities;
    }

    /**
     * @return The branchCities
     */
    public List<BranchCity> getBranchCities() {
        return branchCities;
    }

    /**
     * @return The vehicleType
     */
    public List<VehicleType> getVehicleType() {
        return vehicleType;
    }
}
