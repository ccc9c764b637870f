package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reads "_id" into Id and "city" into a nested City. Java serialization of this object fails
 * unless City is Serializable too.
 */
public class DailyServCity implements Serializable {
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
    public DailyServCity() {
        super();
    }

    /**
     * Both values are stored as given; null is accepted for either.
     */
    public DailyServCity(String Id, City city) {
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
