package in.rallenix.model.myposting;

import in.rallenix.model.AcceptedInterest;
import in.rallenix.model.ContactPersonPaymentAtDropofLocation;
import in.rallenix.model.ContactPersonPaymentAtPickupLocation;
import in.rallenix.model.Date;
import in.rallenix.model.Destination;
import in.rallenix.model.MaterialType;
import in.rallenix.model.PaymentPosting;
import in.rallenix.model.Source;
import in.rallenix.model.TruckType;

import java.util.ArrayList;
import java.util.List;

/**
 * No accessors and not Serializable, unlike InterestData, so it cannot go into an Intent extra as
 * is.
 */
public class LoadBoardTemp {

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


}
