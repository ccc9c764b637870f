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
     * @return The data
     */
    public List<BookingData> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<BookingData> data) {
        this.data = data;
    }

    /**
     * @return The noOfPages
     */
    public Integer getNoOfPages() {
        return noOfPages;
    }

    /**
     * @param noOfPages The no_of_pages
     */
    public void setNoOfPages(Integer noOfPages) {
        this.noOfPages = noOfPages;
    }
}
