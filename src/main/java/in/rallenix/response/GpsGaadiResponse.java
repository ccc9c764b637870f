package in.rallenix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps the reply of gpsGaadiEnquiry; each field is null when its key is absent.
 */
public class GpsGaadiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Nested object; null if "data" is missing, so check before reading its fields.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(final Data data) {
        this.data = data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * Mirrors the "data" object; the underscore keys "_id" and "__v" are bound by the annotations,
     * not by field names.
     */
    static class Data {

        @SerializedName("contact_person_name")
        @Expose
        private String contactPersonName;
        @SerializedName("_id")
        @Expose
        private String Id;
        /**
         * Kept as raw strings with no date parsing here, so the format is whatever the server
         * sends.
         */
        @SerializedName("latModified")
        @Expose
        private String latModified;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Read into 64 bits; a non-numeric string fails the whole parse, and leading zeros are
         * lost.
         */
        @SerializedName("mobile")
        @Expose
        private Long mobile;
        /**
         * Boxed so an absent "__v" stays null instead of 0.
         */
        @SerializedName("__v")
        @Expose
        private Integer V;

        /**
         * @return The V
         */
        public Integer getV() {
            return V;
        }

        /**
         * @param V The __v
         */
        public void setV(final Integer V) {
            this.V = V;
        }


        /**
         * @return The contactPersonName
         */
        public String getContactPersonName() {
            return contactPersonName;
        }

        /**
         * @param contactPersonName The contact_person_name
         */
        public void setContactPersonName(final String contactPersonName) {
            this.contactPersonName = contactPersonName;
        }


        /**
         * @return The Id
         */
        public String getId() {
            return Id;
        }

        /**
         * @param Id The _id
         */
        public void setId(final String Id) {
            this.Id = Id;
        }


        /**
         * @return The latModified
         */
        public String getLatModified() {
            return latModified;
        }

        /**
         * @param latModified The latModified
         */
        public void setLatModified(final String latModified) {
            this.latModified = latModified;
        }

        /**
         * @return The createdAt
         */
        public String getCreatedAt() {
            return createdAt;
        }

        /**
         * @param createdAt The created_at
         */
        public void setCreatedAt(final String createdAt) {
            this.createdAt = createdAt;
        }


        /**
         * @return The mobile
         */
        public Long getMobile() {
            return mobile;
        }

        /**
         * @param mobile The mobile
         */
        public void setMobile(final Long mobile) {
            this.mobile = mobile;
        }

    }
}
