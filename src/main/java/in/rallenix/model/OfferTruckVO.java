package in.rallenix.model;

import java.io.Serializable;

/**
 * Body of a truck offer (POST /api/customer_interest/). Like OfferLoadVO, the field names
 * are the JSON keys.
 */
public class OfferTruckVO implements Serializable {

    private boolean acceptedBy_interest;
    private String postingId;
    private String type;
    private String expected_price;
    private Integer weight;
    private String weight_unit;
    private String mobile;
    private String payment_mode;
    private String payment_code;
    private MaterialType materialType;
    private PickupLocation pickupLocation;
    private DropofLocation dropofLocation;

    /**
     * @param acceptedBy_interest The acceptedBy_interest
     */
    public void setAcceptedBy_interest(boolean acceptedBy_interest) {
        this.acceptedBy_interest = acceptedBy_interest;
    }

    /**
     * @param postingId The postingId
     */
    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param expected_price The expected_price
     */
    public void setExpected_price(String expected_price) {
        this.expected_price = expected_price;
    }

    /**
     * @param weight The weight
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * @param weight_unit The weight_unit
     */
    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @param payment_mode The payment_mode
     */
    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    /**
     * @param payment_code The payment_code
     */
    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    /**
     * @param materialType The materialType
     */
    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    /**
     * @param pickupLocation The pickupLocation
     */
    public void setPickupLocation(PickupLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    /**
     * @param dropofLocation The dropofLocation
     */
    public void setDropofLocation(DropofLocation dropofLocation) {
        this.dropofLocation = dropofLocation;
    }
}
