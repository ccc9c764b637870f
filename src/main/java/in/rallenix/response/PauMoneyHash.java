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
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The oPayUMoney
     */
    public OPayUMoney getOPayUMoney() {
        return oPayUMoney;
    }

    /**
     * @param oPayUMoney The oPayUMoney
     */
    public void setOPayUMoney(OPayUMoney oPayUMoney) {
        this.oPayUMoney = oPayUMoney;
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
         * @param pAYUBASEURL The PAYU_BASE_URL
         */
        public void setPAYUBASEURL(String pAYUBASEURL) {
            this.pAYUBASEURL = pAYUBASEURL;
        }

        /**
         * @return The oPUM
         */
        public OPUM getOPUM() {
            return oPUM;
        }

        /**
         * @param oPUM The oPUM
         */
        public void setOPUM(OPUM oPUM) {
            this.oPUM = oPUM;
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
         * @param key The key
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * @return The txnid
         */
        public String getTxnid() {
            return txnid;
        }

        /**
         * @param txnid The txnid
         */
        public void setTxnid(String txnid) {
            this.txnid = txnid;
        }

        /**
         * @return The amount
         */
        public Double getAmount() {
            return amount;
        }

        /**
         * @param amount The amount
         */
        public void setAmount(Double amount) {
            this.amount = amount;
        }

        /**
         * @return The productinfo
         */
        public String getProductinfo() {
            return productinfo;
        }

        /**
         * @param productinfo The productinfo
         */
        public void setProductinfo(String productinfo) {
            this.productinfo = productinfo;
        }

        /**
         * @return The firstname
         */
        public String getFirstname() {
            return firstname;
        }

        /**
         * @param firstname The firstname
         */
        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        /**
         * @return The email
         */
        public String getEmail() {
            return email;
        }

        /**
         * @param email The email
         */
        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * @return The phone
         */
        public Long getPhone() {
            return phone;
        }

        /**
         * @param phone The phone
         */
        public void setPhone(Long phone) {
            this.phone = phone;
        }

        /**
         * @return The surl
         */
        public String getSurl() {
            return surl;
        }

        /**
         * @param surl The surl
         */
        public void setSurl(String surl) {
            this.surl = surl;
        }

        /**
         * @return The furl
         */
        public String getFurl() {
            return furl;
        }

        /**
         * @param furl The furl
         */
        public void setFurl(String furl) {
            this.furl = furl;
        }

        /**
         * @return The curl
         */
        public String getCurl() {
            return curl;
        }

        /**
         * @param curl The curl
         */
        public void setCurl(String curl) {
            this.curl = curl;
        }

        /**
         * @return The hash
         */
        public String getHash() {
            return hash;
        }

        /**
         * @param hash The hash
         */
        public void setHash(String hash) {
            this.hash = hash;
        }

        /**
         * @return The serviceProvider
         */
        public String getServiceProvider() {
            return serviceProvider;
        }

        /**
         * @param serviceProvider The service_provider
         */
        public void setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
        }

        /**
         * @return The udf1
         */
        public String getUdf1() {
            return udf1;
        }

        /**
         * @param udf1 The udf1
         */
        public void setUdf1(String udf1) {
            this.udf1 = udf1;
        }

        /**
         * @return The udf2
         */
        public String getUdf2() {
            return udf2;
        }

        /**
         * @param udf2 The udf2
         */
        public void setUdf2(String udf2) {
            this.udf2 = udf2;
        }

        /**
         * @return The udf3
         */
        public String getUdf3() {
            return udf3;
        }

        /**
         * @param udf3 The udf3
         */
        public void setUdf3(String udf3) {
            this.udf3 = udf3;
        }

        /**
         * @return The udf4
         */
        public String getUdf4() {
            return udf4;
        }

        /**
         * @param udf4 The udf4
         */
        public void setUdf4(String udf4) {
            this.udf4 = udf4;
        }

        /**
         * @return The udf5
         */
        public String getUdf5() {
            return udf5;
        }

        /**
         * @param udf5 The udf5
         */
        public void setUdf5(String udf5) {
            this.udf5 = udf5;
        }
    }
}
