/*
 * Serializable value object for an offer on a posting: the posting id, a type, an expected price,
 * a mobile number, an acceptance flag and a list of truck and driver entries, each with a plain
 * getter and setter.
 */
package in.rallenix.model;

import java.io.Serializable;
import java.util.List;

public class OfferLoadVO implements Serializable {

    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike every other field
     * here.
     */
    private boolean acceptedBy_interest;
    private String postingId;
    private String type;
    /**
     * Price and mobile are held as strings, so no numeric format is checked in this class.
     */
    private String expected_price;
    private String mobile;
    /**
     * No initial value, so getTruck_driver_details returns null until a list is set.
     */
    private List<TruckDriverVO> truck_driver_details;

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isAcceptedBy_interest() {
        return acceptedBy_interest;
    }

    public void setAcceptedBy_interest(boolean acceptedBy_interest) {
        this.acceptedBy_interest = acceptedBy_interest;
    }

    public List<TruckDriverVO> getTruck_driver_details() {
        return truck_driver_details;
    }

    public void setTruck_driver_details(List<TruckDriverVO> truck_driver_details) {
        this.truck_driver_details = truck_driver_details;
    }
    public String getExpected_price() {
        return expected_price;
    }

    public void setExpected_price(String expected_price) {
        this.expected_price = expected_price;
    }
}
