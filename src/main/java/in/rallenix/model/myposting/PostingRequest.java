/*
 * Carries a request about a posting: the posting id, the interest id, a status comment, and
 * payment code and mode. All five fields are plain strings that start as null and are reached only
 * through their getters and setters. The payment fields are declared after the first accessors but
 * behave the same. The class does not implement Serializable, so it cannot travel as a
 * Serializable extra the way the other models can.
 */
package in.rallenix.model.myposting;

public class PostingRequest {

    private String postingId;
    private String status_comment;

    private String interest_id;

    public String getStatus_comment() {
        return status_comment;
    }

    public void setStatus_comment(String status_comment) {
        this.status_comment = status_comment;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
    }

    private String payment_code;
    private String payment_mode;

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
