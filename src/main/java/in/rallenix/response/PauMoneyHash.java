package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getProductInfo_booking: the fields of a PayU payment for a booking. Serializable, as it
 * goes to PayUMoneyActivity2 as an Intent extra.
 */
public class PauMoneyHash implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("oPayUMoney")
    @Expose
    private OPayUMoney oPayUMoney;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The oPayUMoney
     */
    public OPayUMoney getOPayUMoney() {
        return oPayUMoney;
    }

    /**
     * The payment page's base URL and the form fields.
     */
    public static class OPayUMoney implements Serializable {

        @SerializedName("PAYU_BASE_URL")
        @Expose
        private String pAYUBASEURL;
        @SerializedName("oPUM")
        @Expose
        private OPUM oPUM;

        /**
         * @return The pAYUBASEURL
         */
        public String getPAYUBASEURL() {
            return pAYUBASEURL;
        }

        /**
         * @return The oPUM
         */
        public OPUM getOPUM() {
            return oPUM;
        }
    }

    /**
     * The form fields posted to the payment page; hash is computed by the server.
     */
    public static class OPUM implements Serializable {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("txnid")
        @Expose
        private String txnid;
        @SerializedName("amount")
        @Expose
        private Double amount;
        @SerializedName("productinfo")
        @Expose
        private String productinfo;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private Long phone;
        @SerializedName("surl")
        @Expose
        private String surl;
        @SerializedName("furl")
        @Expose
        private String furl;
        @SerializedName("curl")
        @Expose
        private String curl;
        @SerializedName("hash")
        @Expose
        private String hash;
        @SerializedName("service_provider")
        @Expose
        private String serviceProvider;
        @SerializedName("udf1")
        @Expose
        private String udf1;
        @SerializedName("udf2")
        @Expose
        private String udf2;
        @SerializedName("udf3")
        @Expose
        private String udf3;
        @SerializedName("udf4")
        @Expose
        private String udf4;
        @SerializedName("udf5")
        @Expose
        private String udf5;

        /**
         * @return The key
         */
        public String getKey() {
            return key;
        }

        /**
         * @return The txnid
         */
        public String getTxnid() {
            return txnid;
        }

        /**
         * @return The amount
         */
        public Double getAmount() {
            return amount;
        }

        /**
         * @return The productinfo
         */
        public String getProductinfo() {
            return productinfo;
        }

        /**
         * @return The firstname
         */
        public String getFirstname() {
            return firstname;
        }

        /**
         * @return The email
         */
        public String getEmail() {
            return email;
        }

        /**
         * @return The phone
         */
        public Long getPhone() {
            return phone;
        }

        /**
         * @return The surl
         */
        public String getSurl() {
            return surl;
        }

        /**
         * @return The furl
         */
        public String getFurl() {
            return furl;
        }

        /**
         * @return The curl
         */
        public String getCurl() {
            return curl;
        }

        /**
         * @return The hash
         */
        public String getHash() {
            return hash;
        }

        /**
         * @return The serviceProvider
         */
        public String getServiceProvider() {
            return serviceProvider;
        }

        /**
         * @return The udf1
         */
        public String getUdf1() {
            return udf1;
        }

        /**
         * @return The udf2
         */
        public String getUdf2() {
            return udf2;
        }

        /**
         * @return The udf3
         */
        public String getUdf3() {
            return udf3;
        }

        /**
         * @return The udf4
         */
        public String getUdf4() {
            return udf4;
        }

        /**
         * @return The udf5
         */
        public String getUdf5() {
            return udf5;
        }
    }
}
