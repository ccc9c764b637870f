/*
 * Lists the notification type strings that the app compares against to decide how an incoming
 * notification is handled. The twenty values are all distinct. Every field is final and set from a
 * literal, so unlike IntentConstants these are compile-time constants and can be used as switch
 * case labels.
 */
package in.rallenix.Constant;

public class NotificationConstant {

    public static final String NOTIFICATION_TYPE_CONFIRM_BOOKING = "confirmbooking";
    public static final String NOTIFICATION_TYPE_REJECTED_BOOKING = "bookingrejected";
    public static final String NOTIFICATION_TYPE_DRIVER = "driver";
    public static final String NOTIFICATION_TYPE_TRUCK = "truck";
    public static final String NOTIFICATION_PROMOTIONAL_TRUCK_AVAILABLE = "truckavailable";
    public static final String NOTIFICATION_PROMOTIONAL_LOAD_AVAILABLE = "loadavailable";
    public static final String NOTIFICATION_PROMOTIONAL_TRUCK_OFFER_AVAILABLE = "truckofferavailable";
    public static final String NOTIFICATION_PROMOTIONAL_LOAD_OFFER_AVAILABLE = "loadofferavailable";
    public static final String NOTIFICATION_TRUCK_BOOKING = "truckbooking";
    public static final String NOTIFICATION_TRUCK_OFFER_BOOKING = "truckofferbooking";
    public static final String NOTIFICATION_LOAD_BOOKING = "loadbooking";
    public static final String NOTIFICATION_LOAD_OFFER_BOOKING = "loadofferbooking";
    /**
     * The four pending types add "pending_booking" to the truck, truck offer, load and load offer
     * prefixes, one for each of the four plain booking types above.
     */
    public static final String NOTIFICATION_TRUCK_PENDING_BOOKING = "truckpending_booking";
    public static final String NOTIFICATION_TRUCK_OFFER_PENDING_BOOKING = "truckofferpending_booking";
    public static final String NOTIFICATION_LOAD_PENDING_BOOKING = "loadpending_booking";
    public static final String NOTIFICATION_LOAD_OFFER_PENDING_BOOKING = "loadofferpending_booking";
    public static final String NOTIFICATION_TYPE_LOAD_POSTING = "loadposting";
    public static final String NOTIFICATION_TYPE_TRUCK_POSTING = "truckposting";
    public static final String NOTIFICATION_TYPE_LOAD_OFFER_POSTING = "loadofferposting";
    public static final String NOTIFICATION_TYPE_TRUCK_OFFER_POSTING = "truckofferposting";
}
