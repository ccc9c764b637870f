package in.rallenix.model;

import in.rallenix.model.myposting.InterestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A posting (load or truck) as /api/posting/ sends it. The field names are the JSON keys.
 * Serializable, as it goes into Intent extras, so every nested type is Serializable too.
 */
public class LoadBoard implements Serializable {

    private String _id;
    /**
     * Starts as an empty list, so it stays non-null unless something sets it to null.
     */
    private List<Destination> destination = new ArrayList<>();
    private AcceptedInterest accepted_interest;
    /**
     * Boxed Integer, Double and Boolean fields may be null.
     */
    private Integer offer;
    private String type;
    private String verified;
    private TruckType truckType;
    private Double expected_price;
    private Boolean isPricePerTruck;
    private String postingDate;
    private String postingId;
    private String post_owner_name;
    private String post_owner_company;
    private Double weight;
    private String weight_unit;
    private String mobile;
    private Source source;
    private Date date;
    private Boolean confirmBy_posting;
    private PaymentPosting payment_posting;
    private Boolean acceptedBy_posting;
    private ContactPersonPaymentAtPickupLocation contact_person_payment_at_pickupLocation;
    private ContactPersonPaymentAtDropofLocation contact_person_payment_at_dropofLocation;
    private MaterialType materialType;
    private Integer no_of_trucks;
    /**
     * Empty by default, like destination.
     */
    private List<InterestData> interested_to = new ArrayList<>();
    private String pickupTime;
    private String comment;
    /**
     * Set by the server for the caller: whether the caller owns the posting, and whether the
     * caller has already shown interest in it.
     */
    private Boolean isUserPostOwner;
    private Boolean alreadyShownInterest;
    /**
     * The booking made on this posting, if any; the server sends the id under both keys.
     */
    private String bookingId;
    private String booking_id;

    /**
     * @return The id
     */
    public String getId() {
        return _id;
    }

    /**
     * @return The postingId
     */
    public String getPostingId() {
        return postingId;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The verified
     */
    public String getVerified() {
        return verified;
    }

    /**
     * @return The offer
     */
    public Integer getOffer() {
        return offer;
    }

    /**
     * @return The postOwnerName
     */
    public String getPostOwnerName() {
        return post_owner_name;
    }

    /**
     * @return The postOwnerCompany
     */
    public String getPostOwnerCompany() {
        return post_owner_company;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @return The source
     */
    public Source getSource() {
        return source;
    }

    /**
     * @return The destination
     */
    public List<Destination> getDestination() {
        return destination;
    }

    /**
     * @return The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return The truckType
     */
    public TruckType getTruckType() {
        return truckType;
    }

    /**
     * @return The materialType
     */
    public MaterialType getMaterialType() {
        return materialType;
    }

    /**
     * @return The weight
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * @return The expectedPrice
     */
    public Double getExpectedPrice() {
        return expected_price;
    }

    /**
     * @return The isPricePerTruck
     */
    public Boolean getIsPricePerTruck() {
        return isPricePerTruck;
    }

    /**
     * @return The noOfTrucks
     */
    public Integer getNoOfTrucks() {
        return no_of_trucks;
    }

    /**
     * @return The confirmByPosting
     */
    public Boolean getConfirmByPosting() {
        return confirmBy_posting;
    }

    /**
     * @return The paymentPosting
     */
    public PaymentPosting getPaymentPosting() {
        return payment_posting;
    }

    /**
     * @return The interested_to
     */
    public List<InterestData> getInterested_to() {
        return interested_to;
    }

    /**
     * @return The pickupTime
     */
    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * @return The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return The isUserPostOwner
     */
    public Boolean getIsUserPostOwner() {
        return isUserPostOwner;
    }

    /**
     * @return The alreadyShownInterest
     */
    public Boolean getAlreadyShownInterest() {
        return alreadyShownInterest;
    }

    /**
     * @return The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * @return The booking_id
     */
    public String getBooking_id() {
        return booking_id;
    }
}
