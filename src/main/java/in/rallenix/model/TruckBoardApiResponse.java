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
     * @return The data
     */
    public List<TruckBoard> getData() {
        return data;
    }

    /**
     * @return The noOfPages
     */
    public Integer getNoOfPages() {
        return no_of_pages;
    }
}
