package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a load posting (POST /api/posting/); the keys are those of LoadBoard.
 */
public class AdvertiseLoad implements Serializable {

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
    @SerializedName("materialType")
    @Expose
    private MaterialType materialType;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;
    @SerializedName("truckType")
    @Expose
    private TruckType truckType;
    @SerializedName("no_of_trucks")
    @Expose
    private Integer noOfTrucks;
    @SerializedName("expected_price")
    @Expose
    private Double expectedPrice;
    @SerializedName("isPricePerTruck")
    @Expose
    private Boolean isPricePerTruck;
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;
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
     * @param materialType The materialType
     */
    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    /**
     * @param weight The weight
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * @param truckType The truckType
     */
    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    /**
     * @param noOfTrucks The no_of_trucks
     */
    public void setNoOfTrucks(Integer noOfTrucks) {
        this.noOfTrucks = noOfTrucks;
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
     * @param pickupTime The pickupTime
     */
    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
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
