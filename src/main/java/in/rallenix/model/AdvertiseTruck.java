package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a truck posting (POST /api/posting/); the keys are those of TruckBoard.
 */
public class AdvertiseTruck implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("source")
    @Expose
    private Source source;
    @SerializedName("destination")
    @Expose
    private List<Destination> destination;
    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("truckType")
    @Expose
    private TruckType truckType;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("expected_price")
    @Expose
    private Double expectedPrice;
    @SerializedName("isPricePerTruck")
    @Expose
    private Boolean isPricePerTruck;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("offer")
    @Expose
    private Integer offer;

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param source The source
     */
    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * @param destination The destination
     */
    public void setDestination(List<Destination> destination) {
        this.destination = destination;
    }

    /**
     * @param date The date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @param truckType The truckType
     */
    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    /**
     * @param weight The weight
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * @param expectedPrice The expected_price
     */
    public void setExpectedPrice(Double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    /**
     * @param isPricePerTruck The isPricePerTruck
     */
    public void setIsPricePerTruck(Boolean isPricePerTruck) {
        this.isPricePerTruck = isPricePerTruck;
    }

    /**
     * @param comment The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @param offer The offer
     */
    public void setOffer(Integer offer) {
        this.offer = offer;
    }
}
