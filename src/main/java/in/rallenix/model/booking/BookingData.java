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
     * @return The postingId
     */
    public String getPostingId() {
        return postingId;
    }

    /**
     * @return The posting_id
     */
    public String getPosting_id() {
        return posting_id;
    }

    /**
     * @return The interestId
     */
    public String getInterestId() {
        return interestId;
    }

    /**
     * @return The interest_id
     */
    public String getInterest_id() {
        return interest_id;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The post_type
     */
    public String getPost_type() {
        return post_type;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The verified
     */
    public String getVerified() {
        return verified;
    }

    /**
     * @return The shedule_date
     */
    public String getShedule_date() {
        return shedule_date;
    }

    /**
     * @return The bookingTime
     */
    public String getBookingTime() {
        return bookingTime;
    }

    /**
     * @return The pickupTime
     */
    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * @return The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return The expected_price
     */
    public Double getExpected_price() {
        return expected_price;
    }

    /**
     * @return The accept_price
     */
    public Double getAccept_price() {
        return accept_price;
    }

    /**
     * @return The offer
     */
    public Integer getOffer() {
        return offer;
    }

    /**
     * @return The weight
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * @return The materialType
     */
    public MaterialType getMaterialType() {
        return materialType;
    }

    /**
     * @return The truckType
     */
    public TruckType getTruckType() {
        return truckType;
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
     * @return The pickupLocation
     */
    public PickupLocation getPickupLocation() {
        return pickupLocation;
    }

    /**
     * @return The dropofLocation
     */
    public DropofLocation getDropofLocation() {
        return dropofLocation;
    }

    /**
     * @return The post_owner_company
     */
    public String getPost_owner_company() {
        return post_owner_company;
    }

    /**
     * @return The load_person
     */
    public String getLoad_person() {
        return load_person;
    }

    /**
     * @return The load_person_company
     */
    public String getLoad_person_company() {
        return load_person_company;
    }

    /**
     * @return The load_person_contact
     */
    public String getLoad_person_contact() {
        return load_person_contact;
    }

    /**
     * @return The load_person_email
     */
    public String getLoad_person_email() {
        return load_person_email;
    }

    /**
     * @return The vehicle_person
     */
    public String getVehicle_person() {
        return vehicle_person;
    }

    /**
     * @return The vehicle_person_contact
     */
    public String getVehicle_person_contact() {
        return vehicle_person_contact;
    }

    /**
     * @return The vehicle_person_company
     */
    public String getVehicle_person_company() {
        return vehicle_person_company;
    }

    /**
     * @return The vehicle_person_email
     */
    public String getVehicle_person_email() {
        return vehicle_person_email;
    }

    /**
     * @return The truck_driver_details
     */
    public List<TruckDriver> getTruck_driver_details() {
        return truck_driver_details;
    }

    /**
     * @return The invoceFTinfo
     */
    public InvoiceInfo getInvoceFTinfo() {
        return invoceFTinfo;
    }
}
