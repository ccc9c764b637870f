package in.rallenix.model;

import in.rallenix.model.myposting.InterestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A truck posting as /api/posting/ sends it, with the keys of LoadBoard (field names are the
 * JSON keys). Serializable, as it goes into Intent extras.
 */
public class TruckBoard implements Serializable {

    private String postingId;
    private String type;
    private String verified;
    private Integer offer;
    private String post_owner_name;
    private String post_owner_company;
    private String mobile;
    private Source source;
    private List<Destination> destination = new ArrayList<>();
    private Date date;
    private TruckType truckType;
    private Double weight;
    private Double expected_price;
    private Boolean isPricePerTruck;
    private Boolean confirmBy_posting;
    private PaymentPosting payment_posting;
    private List<InterestData> interested_to = new ArrayList<>();
    private String comment;
    private Boolean isUserPostOwner;
    private Boolean alreadyShownInterest;
    private String bookingId;
    private String booking_id;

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
