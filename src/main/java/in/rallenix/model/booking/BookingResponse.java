/*
 * Gson fills this holder from a paged reply: the status text, the interests or bookings under
 * "data", and the page count under "no_of_pages".
 */
package in.rallenix.model.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of interests or bookings.
 */
public class BookingResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<BookingData> data;
    @SerializedName("no_of_pages")
    @Expose
    private Integer noOfPages;

    /**
     * @return The data
     */
    public List<BookingData> getData() {
        // Null, not empty, when the reply has no "data" key.
        return data;
    }

    /**
     * @return The noOfPages
     */
    public Integer getNoOfPages() {
        return noOfPages;
    }
}
