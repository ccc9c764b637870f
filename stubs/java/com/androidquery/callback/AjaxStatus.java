// Stand-in for Android Query's AjaxStatus (see com.androidquery.AQuery): the outcome of one request.
package com.androidquery.callback;

public class AjaxStatus {
    public static final int NETWORK_ERROR = -101;

    private final int code;
    private final String message;
    private final String error;

    AjaxStatus(int code, String message, String error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    /** The HTTP status code, or NETWORK_ERROR when no answer came. */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The body of an error answer. */
    public String getError() {
        return error;
    }
}
