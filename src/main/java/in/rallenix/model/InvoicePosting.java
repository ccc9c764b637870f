/*
 * Serializable wrapper around one untyped list of items, read and written by Gson under the key
 * items, with a toString that prints the list.
 */
package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoicePosting implements Serializable {
    /**
     * The list starts empty rather than null, but setItems replaces it with whatever list is
     * passed, including null.
     */
    @SerializedName("items")
    @Expose
    private List<Object> items = new ArrayList<Object>();

    /**
     *
     * @return
     * The items
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "InvoicePosting{" +
                "items=" + items +
                '}';
    }

    /**
     *
     * @param items
     * The items
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

}
