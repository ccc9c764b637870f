/*
 * Records one expression of interest against a posting. It holds the posting and interest ids, the
 * route (source plus a list of destinations), load details, both parties' contact data, the
 * prices, the acceptance and confirmation flags, and the truck and driver list. The class is a
 * mutable bean whose setters store references as given and whose getters return them unchanged. A
 * list passed in or read out is therefore shared with the caller, and mutating it changes this
 * object. The activity below reads whole lists of these from Intent extras, so Java serialization
 * must reach every referenced type.
 */
package in.rallenix.model.myposting;

import in.rallenix.model.Destination;
import in.rallenix.model.MaterialType;
import in.rallenix.model.Source;
import in.rallenix.model.TruckType;
import in.rallenix.model.booking.TruckDriver;

import java.io.Serializable;
import java.util.List;

public class InterestData implements Serializable {

    /**
     * postingId, interestId and _id are three separate strings; nothing here links or checks them
     * against each other.
     */
    private String postingId;
    private String interestId;
    private String type;
    /**
     * Kept as a String, not a boolean, so callers compare text values rather than test a flag.
     */
    private String verified;
    private String status;
    /**
     * A list because one posting can have several destinations, while source is a single object.
     */
    private List<Destination> destination;
    /**
     * Boxed Double, so a missing price or weight stays null; arithmetic on it unboxes and throws
     * when null.
     */
    private Double expected_price;
    private String post_owner_name;
    private String post_owner_company;
    private String post_mobile;
    private TruckType truckType;
    private Double weight;
    private MaterialType materialType;
    private Source source;
    /**
     * Primitive ints, so a deal price that was never set reads as 0 and cannot be told apart from
     * a real zero.
     */
    private int deal_price_interest;
    private int deal_price_posting;
    /**
     * The load_person_* and vehicle_person_* groups keep each side's name, company, contact and
     * email as separate free-text strings.
     */
    private String load_person;
    private String load_person_company;
    private String load_person_contact;
    private String load_person_email;
    private String vehicle_person;
    private String vehicle_person_contact;
    private String vehicle_person_email;
    private String vehicle_person_company;

    /**
     * Primitive boolean, so it is false until set. The two confirm flags below are boxed Booleans
     * and can also be null, which gives them three states: unset, false and true.
     */
    private boolean acceptedBy_interest;
    private Boolean confirmBy_posting;
    private Boolean confirmBy_interest;
    /**
     * Each TruckDriver in this list is serialized with the object, together with its TruckType.
     */
    private List<TruckDriver> truck_driver_details;

    /**
     * Exposed as get_id/set_id, which keeps the leading underscore in the accessor names.
     */
    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<Destination> getDestination() {
        return destination;
    }

    public void setDestination(List<Destination> destination) {
        this.destination = destination;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getInterestId() {
        return interestId;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getExpected_price() {
        return expected_price;
    }

    public void setExpected_price(Double expected_price) {
        this.expected_price = expected_price;
    }

    public String getPost_owner_name() {
        return post_owner_name;
    }

    public void setPost_owner_name(String post_owner_name) {
        this.post_owner_name = post_owner_name;
    }

    public String getPost_owner_company() {
        return post_owner_company;
    }

    public void setPost_owner_company(String post_owner_company) {
        this.post_owner_company = post_owner_company;
    }

    public String getPost_mobile() {
        return post_mobile;
    }

    public void setPost_mobile(String post_mobile) {
        this.post_mobile = post_mobile;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public int getDeal_price_interest() {
        return deal_price_interest;
    }

    public void setDeal_price_interest(int deal_price_interest) {
        this.deal_price_interest = deal_price_interest;
    }

    public int getDeal_price_posting() {
        return deal_price_posting;
    }

    public void setDeal_price_posting(int deal_price_posting) {
        this.deal_price_posting = deal_price_posting;
    }

    public boolean isAcceptedBy_interest() {
        return acceptedBy_interest;
    }

    public void setAcceptedBy_interest(boolean acceptedBy_interest) {
        this.acceptedBy_interest = acceptedBy_interest;
    }

    /**
     * May return null; a caller that unboxes it straight into a boolean throws
     * NullPointerException when the value was never set.
     */
    public Boolean getConfirmBy_posting() {
        return confirmBy_posting;
    }

    public void setConfirmBy_posting(Boolean confirmBy_posting) {
        this.confirmBy_posting = confirmBy_posting;
    }

    public Boolean getConfirmBy_interest() {
        return confirmBy_interest;
    }

    public void setConfirmBy_interest(Boolean confirmBy_interest) {
        this.confirmBy_interest = confirmBy_interest;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TruckDriver> getTruck_driver_details() {
        return truck_driver_details;
    }

    public void setTruck_driver_details(List<TruckDriver> truck_driver_details) {
        this.truck_driver_details = truck_driver_details;
    }

    public String getLoad_person() {
        return load_person;
    }

    public void setLoad_person(String load_person) {
        this.load_person = load_person;
    }

    public String getLoad_person_company() {
        return load_person_company;
    }

    public void setLoad_person_company(String load_person_company) {
        this.load_person_company = load_person_company;
    }

    public String getLoad_person_contact() {
        return load_person_contact;
    }

    public void setLoad_person_contact(String load_person_contact) {
        this.load_person_contact = load_person_contact;
    }

    public String getLoad_person_email() {
        return load_person_email;
    }

    public void setLoad_person_email(String load_person_email) {
        this.load_person_email = load_person_email;
    }

    public String getVehicle_person() {
        return vehicle_person;
    }

    public void setVehicle_person(String vehicle_person) {
        this.vehicle_person = vehicle_person;
    }

    public String getVehicle_person_contact() {
        return vehicle_person_contact;
    }

    public void setVehicle_person_contact(String vehicle_person_contact) {
        this.vehicle_person_contact = vehicle_person_contact;
    }

    public String getVehicle_person_email() {
        return vehicle_person_email;
    }

    public void setVehicle_person_email(String vehicle_person_email) {
        this.vehicle_person_email = vehicle_person_email;
    }

    public String getVehicle_person_company() {
        return vehicle_person_company;
    }

    public void setVehicle_person_company(String vehicle_person_company) {
        this.vehicle_person_company = vehicle_person_company;
    }

    public TruckType getTruckType() {
        return truckType;
    }

    public void setTruckType(TruckType truckType) {
        this.truckType = truckType;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }
}
