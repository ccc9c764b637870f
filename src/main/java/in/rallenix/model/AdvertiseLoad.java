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
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The source
     */
    public Source getSource() {
        return source;
    }

    /**
     * @param source The source
     */
    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * @return The destination
     */
    public List<Destination> getDestination() {
        return destination;
    }

    /**
     * @param destination The destination
     */
    public void setDestination(List<Destination> destination) {
        this.destination = destination;
    }

    /**
     * @return The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return The materialType
     */
    public MaterialType getMaterialType() {
        return materialType;
    }

    /**
     * @param materialType The materialType
     */
    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    /**
     * @return The weight
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * @param weight The weight
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * @return The weightUnit
     */
    public String getWeightUnit() {
        return weightUnit;
    }

    /**
     * @param weightUnit The weight_unit
     */
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * @return The truckType
     */
    public TruckType getTruckType() {
        return truckType;
    }

    /**
     * @param truckType The truckType
     */
    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    /**
     * @return The noOfTrucks
     */
    public Integer getNoOfTrucks() {
        return noOfTrucks;
    }

    /**
     * @param noOfTrucks The no_of_trucks
     */
    public void setNoOfTrucks(Integer noOfTrucks) {
        this.noOfTrucks = noOfTrucks;
    }

    /**
     * @return The expectedPrice
     */
    public Double getExpectedPrice() {
        return expectedPrice;
    }

    /**
     * @param expectedPrice The expected_price
     */
    public void setExpectedPrice(Double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    /**
     * @return The isPricePerTruck
     */
    public Boolean getIsPricePerTruck() {
        return isPricePerTruck;
    }

    /**
     * @param isPricePerTruck The isPricePerTruck
     */
    public void setIsPricePerTruck(Boolean isPricePerTruck) {
        this.isPricePerTruck = isPricePerTruck;
    }

    /**
     * @return The pickupTime
     */
    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * @param pickupTime The pickupTime
     */
    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * @return The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return The offer
     */
    public Integer getOffer() {
        return offer;
    }

    /**
     * @param offer The offer
     */
    public void setOffer(Integer offer) {
        this.offer = offer;
    }
}
