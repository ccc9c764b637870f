package in.rallenix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payment modes and options offered for an interest (GET /api/publicData/payment/...).
 */
public class PaymentInterestVO {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * The "data" object: mode names, and options with a code and a description.
     */
    public static class Data {

        @SerializedName("modes")
        @Expose
        private List<String> modes;
        @SerializedName("options")
        @Expose
        private List<Option> options;

        /**
         * @return The modes
         */
        public List<String> getModes() {
            return modes;
        }

        /**
         * @return The options
         */
        public List<Option> getOptions() {
            return options;
        }
    }
}
