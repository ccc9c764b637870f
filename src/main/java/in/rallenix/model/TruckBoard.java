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
     * @param postingId The postingId
     */
    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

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
     * @return The verified
     */
    public String getVerified() {
        return verified;
    }

    /**
     * @param verified The verified
     */
    public void setVerified(String verified) {
        this.verified = verified;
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

    /**
     * @return The postOwnerName
     */
    public String getPostOwnerName() {
        return post_owner_name;
    }

    /**
     * @param postOwnerName The post_owner_name
     */
    public void setPostOwnerName(String postOwnerName) {
        this.post_owner_name = postOwnerName;
    }

    /**
     * @return The postOwnerCompany
     */
    public String getPostOwnerCompany() {
        return post_owner_company;
    }

    /**
     * @param postOwnerCompany The post_owner_company
     */
    public void setPostOwnerCompany(String postOwnerCompany) {
        this.post_owner_company = postOwnerCompany;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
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
     * @return The expectedPrice
     */
    public Double getExpectedPrice() {
        return expected_price;
    }

    /**
     * @param expectedPrice The expected_price
     */
    public void setExpectedPrice(Double expectedPrice) {
        this.expected_price = expectedPrice;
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
     * @return The confirmByPosting
     */
    public Boolean getConfirmByPosting() {
        return confirmBy_posting;
    }

    /**
     * @param confirmByPosting The confirmBy_posting
     */
    public void setConfirmByPosting(Boolean confirmByPosting) {
        this.confirmBy_posting = confirmByPosting;
    }

    /**
     * @return The paymentPosting
     */
    public PaymentPosting getPaymentPosting() {
        return payment_posting;
    }

    /**
     * @param paymentPosting The payment_posting
     */
    public void setPaymentPosting(PaymentPosting paymentPosting) {
        this.payment_posting = paymentPosting;
    }

    /**
     * @return The interested_to
     */
    public List<InterestData> getInterested_to() {
        return interested_to;
    }

    /**
     * @param interested_to The interested_to
     */
    public void setInterested_to(List<InterestData> interested_to) {
        this.interested_to = interested_to;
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
     * @return The isUserPostOwner
     */
    public Boolean getIsUserPostOwner() {
        return isUserPostOwner;
    }

    /**
     * @param isUserPostOwner The isUserPostOwner
     */
    public void setIsUserPostOwner(Boolean isUserPostOwner) {
        this.isUserPostOwner = isUserPostOwner;
    }

    /**
     * @return The alreadyShownInterest
     */
    public Boolean getAlreadyShownInterest() {
        return alreadyShownInterest;
    }

    /**
     * @param alreadyShownInterest The alreadyShownInterest
     */
    public void setAlreadyShownInterest(Boolean alreadyShownInterest) {
        this.alreadyShownInterest = alreadyShownInterest;
    }

    /**
     * @return The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * @param bookingId The bookingId
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * @return The booking_id
     */
    public String getBooking_id() {
        return booking_id;
    }

    /**
     * @param booking_id The booking_id
     */
    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }
}
