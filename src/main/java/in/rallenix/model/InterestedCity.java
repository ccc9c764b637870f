package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Same JSON shape as DailyServCity, but a distinct type. One cannot be assigned or cast to the
 * other.
 */
public class InterestedCity implements Serializable {
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("city")
    @Expose
    private City city;

    /**
     * No args constructor for use in serialization
     *
     */
    public InterestedCity() {
        super();
    }

    public InterestedCity(String Id, City city) {
        super();
        this.Id = Id;
        this.city = city;
    }

    /**
     *
     * @return
     * The Id
     */
    public String getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The _id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The city
     */
    public City getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    public void setCity(City city) {
        this.city = city;
    }
}
