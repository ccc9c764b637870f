/*
 * Holds one paged response: a status string, one page of LoadBoard entries and the total number of
 * pages. With no Gson annotations, Gson matches the field names status, data and no_of_pages
 * directly.
 */
package in.rallenix.model;

import java.util.ArrayList;
import java.util.List;

public class LoadBoardApiResponse {
    private String status;
    /**
     * data starts as an empty list, so getData returns an empty list rather than null until
     * setData is called.
     */
    private List<LoadBoard> data = new ArrayList<LoadBoard>();
    /**
     * The field keeps the underscored key name while its accessors are getNoOfPages and
     * setNoOfPages; renaming the field would change the key Gson reads.
     */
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
    public List<LoadBoard> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<LoadBoard> data) {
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

    @Override
    public String toString() {
        return "LoadBoardApiResponse{" +
                "status='" + status + '\'' +
                ", data=" + data +
                ", noOfPages=" + no_of_pages +
                '}';
    }
}
