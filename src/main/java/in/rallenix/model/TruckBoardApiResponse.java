package in.rallenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Same shape as LoadBoardApiResponse: status, data (truck postings) and no_of_pages.
 */
public class TruckBoardApiResponse {
    private String status;
    private List<TruckBoard> data = new ArrayList<TruckBoard>();
    private Integer no_of_pages;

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
    public List<TruckBoard> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<TruckBoard> data) {
        this.data = data;
    }

    /**
     * @return The noOfPages
     */
    public Integer getNoOfPages() {
        return no_of_pages;
    }

    /**
     * @param noOfPages The no_of_pages
     */
    public void setNoOfPages(Integer noOfPages) {
        this.no_of_pages = noOfPages;
    }
}
