package in.rallenix.model.booking;

import in.rallenix.model.Date;
import in.rallenix.model.Destination;
import in.rallenix.model.DropofLocation;
import in.rallenix.model.MaterialType;
import in.rallenix.model.PickupLocation;
import in.rallenix.model.Source;
import in.rallenix.model.TruckType;

import java.io.Serializable;
import java.util.List;

/**
 * An interest (pending or rejected, from /api/customer_interest/) or a booking (from
 * /api/bookings/). Field names are the JSON keys. Serializable, as it goes into Intent extras.
 */
public class BookingData implements Serializable {

    private String bookingId;
    /**
     * Interests carry postingId and interestId; bookings carry posting_id and interest_id.
     */
    private String postingId;
    private String posting_id;
    private String interestId;
    private String interest_id;
    private String type;
    /**
     * "load" or "truck": the type of the posting booked.
     */
    private String post_type;
    private String status;
    private String verified;
    /**
     * ISO date-time texts; the app splits them at "T".
     */
    private String shedule_date;
    private String bookingTime;
    private String pickupTime;
    private Date date;
    private Double expected_price;
    private Double accept_price;
    /**
     * 1 for an offer posting, else 0.
     */
    private Integer offer;
    private Double weight;
    private MaterialType materialType;
    private TruckType truckType;
    private Source source;
    private List<Destination> destination;
    private PickupLocation pickupLocation;
    private DropofLocation dropofLocation;
    private String post_owner_company;
    private String load_person;
    private String load_person_company;
    private String load_person_contact;
    private String load_person_email;
    private String vehicle_person;
    private String vehicle_person_contact;
    private String vehicle_person_company;
    private String vehicle_person_email;
    private List<TruckDriver> truck_driver_details;
    /**
     * Invoice header shown by the billing summary of a booking.
     */
    private InvoiceInfo invoceFTinfo;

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
     * @return The posting_id
     */
    public String getPosting_id() {
        return posting_id;
    }

    /**
     * @param posting_id The posting_id
     */
    public void setPosting_id(String posting_id) {
        this.posting_id = posting_id;
    }

    /**
     * @return The interestId
     */
    public String getInterestId() {
        return interestId;
    }

    /**
     * @param interestId The interestId
     */
    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    /**
     * @return The interest_id
     */
    public String getInterest_id() {
        return interest_id;
    }

    /**
     * @param interest_id The interest_id
     */
    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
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
     * @return The post_type
     */
    public String getPost_type() {
        return post_type;
    }

    /**
     * @param post_type The post_type
     */
    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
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
     * @return The shedule_date
     */
    public String getShedule_date() {
        return shedule_date;
    }

    /**
     * @param shedule_date The shedule_date
     */
    public void setShedule_date(String shedule_date) {
        this.shedule_date = shedule_date;
    }

    /**
     * @return The bookingTime
     */
    public String getBookingTime() {
        return bookingTime;
    }

    /**
     * @param bookingTime The bookingTime
     */
    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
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
     * @return The expected_price
     */
    public Double getExpected_price() {
        return expected_price;
    }

    /**
     * @param expected_price The expected_price
     */
    public void setExpected_price(Double expected_price) {
        this.expected_price = expected_price;
    }

    /**
     * @return The accept_price
     */
    public Double getAccept_price() {
        return accept_price;
    }

    /**
     * @param accept_price The accept_price
     */
    public void setAccept_price(Double accept_price) {
        this.accept_price = accept_price;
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
     * @return The pickupLocation
     */
    public PickupLocation getPickupLocation() {
        return pickupLocation;
    }

    /**
     * @param pickupLocation The pickupLocation
     */
    public void setPickupLocation(PickupLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    /**
     * @return The dropofLocation
     */
    public DropofLocation getDropofLocation() {
        return dropofLocation;
    }

    /**
     * @param dropofLocation The dropofLocation
     */
    public void setDropofLocation(DropofLocation dropofLocation) {
        this.dropofLocation = dropofLocation;
    }

    /**
     * @return The post_owner_company
     */
    public String getPost_owner_company() {
        return post_owner_company;
    }

    /**
     * @param post_owner_company The post_owner_company
     */
    public void setPost_owner_company(String post_owner_company) {
        this.post_owner_company = post_owner_company;
    }

    /**
     * @return The load_person
     */
    public String getLoad_person() {
        return load_person;
    }

    /**
     * @param load_person The load_person
     */
    public void setLoad_person(String load_person) {
        this.load_person = load_person;
    }

    /**
     * @return The load_person_company
     */
    public String getLoad_person_company() {
        return load_person_company;
    }

    /**
     * @param load_person_company The load_person_company
     */
    public void setLoad_person_company(String load_person_company) {
        this.load_person_company = load_person_company;
    }

    /**
     * @return The load_person_contact
     */
    public String getLoad_person_contact() {
        return load_person_contact;
    }

    /**
     * @param load_person_contact The load_person_contact
     */
    public void setLoad_person_contact(String load_person_contact) {
        this.load_person_contact = load_person_contact;
    }

    /**
     * @return The load_person_email
     */
    public String getLoad_person_email() {
        return load_person_email;
    }

    /**
     * @param load_person_email The load_person_email
     */
    public void setLoad_person_email(String load_person_email) {
        this.load_person_email = load_person_email;
    }

    /**
     * @return The vehicle_person
     */
    public String getVehicle_person() {
        return vehicle_person;
    }

    /**
     * @param vehicle_person The vehicle_person
     */
    public void setVehicle_person(String vehicle_person) {
        this.vehicle_person = vehicle_person;
    }

    /**
     * @return The vehicle_person_contact
     */
    public String getVehicle_person_contact() {
        return vehicle_person_contact;
    }

    /**
     * @param vehicle_person_contact The vehicle_person_contact
     */
    public void setVehicle_person_contact(String vehicle_person_contact) {
        this.vehicle_person_contact = vehicle_person_contact;
    }

    /**
     * @return The vehicle_person_company
     */
    public String getVehicle_person_company() {
        return vehicle_person_company;
    }

    /**
     * @param vehicle_person_company The vehicle_person_company
     */
    public void setVehicle_person_company(String vehicle_person_company) {
        this.vehicle_person_company = vehicle_person_company;
    }

    /**
     * @return The vehicle_person_email
     */
    public String getVehicle_person_email() {
        return vehicle_person_email;
    }

    /**
     * @param vehicle_person_email The vehicle_person_email
     */
    public void setVehicle_person_email(String vehicle_person_email) {
        this.vehicle_person_email = vehicle_person_email;
    }

    /**
     * @return The truck_driver_details
     */
    public List<TruckDriver> getTruck_driver_details() {
        return truck_driver_details;
    }

    /**
     * @param truck_driver_details The truck_driver_details
     */
    public void setTruck_driver_details(List<TruckDriver> truck_driver_details) {
        this.truck_driver_details = truck_driver_details;
    }

    /**
     * @return The invoceFTinfo
     */
    public InvoiceInfo getInvoceFTinfo() {
        return invoceFTinfo;
    }

    /**
     * @param invoceFTinfo The invoceFTinfo
     */
    public void setInvoceFTinfo(InvoiceInfo invoceFTinfo) {
        this.invoceFTinfo = invoceFTinfo;
    }
}
