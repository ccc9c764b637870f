/*
 * Holds the string keys, values and integer codes that activities put into and read from intents
 * and notification extras. Every field is public static but not final, so any value can be
 * reassigned at run time, and none of them can be used as a switch case label.
 */
package in.rallenix.Constant;

public class IntentConstants {
	public static String EXTRA_LOADBOARD_DATA = "LOADBOARD_DATA";
	public static String PAYU_HASHOBJ = "payuhash_obj";

	/**
	 * The four integer codes, 1 to 4, are distinct, so a receiver can tell truck posting, load
	 * posting and the two details screens apart by value alone.
	 */
	public static int TRUCK_POST_STARTED = 1;
	public static int LOAD_POST_STARTED = 2;
	public static int LOAD_POST_DETAILS_OPENED = 3;
	public static int TRUCK_POST_DETAILS_OPENED = 4;
	public static String MTP_INTEREST_ACCEPT = "MTP_INTEREST_ACCEPTED";
	public static String LOAD_POSTED = "LOAD_POSTED";
	public static String TRUCK_POSTED = "TRUCK_POSTED";
	public static String MTP_INTEREST_REJECT = "MTP_INTEREST_REJECTED";
	public static String MLP_INTEREST_ACCEPTED = "MLP_INTEREST_ACCEPTED";
    public static String MLP_INTEREST_REJECTED = "MLP_INTEREST_REJECTED";

    public static String FROM = "from";
    public static String FROM_NOTIFICATION = "from_notification";

    public static String FROM_DRIVER = "driver";
    public static String FROM_TRUCK = "truck";
    public static String DRIVER_ID = "driver_id";
    public static String TRUCK_ID = "truck_id";

    public static String TYPE = "type";

    public static String LOAD_TYPE = "load";
    /**
     * Equal to FROM_TRUCK, so a string comparison cannot tell the two apart; only the key the
     * value is stored under does.
     */
    public static String TRUCK_TYPE = "truck";
    public static String LOAD_PROMO = "load_promo";
    public static String TRUCK_PROMO = "truck_promo";

    public  static String PENDING_NOTIFICATION = "pending_notification";
    public  static String CONFIRMED_BOOKING_NOTIFICATION = "confirm_booking_notification";
    /**
     * Has the same value, "confirm_booking_notification", as the confirmed and rejected keys, so a
     * lookup with any of the three reads and writes one extra.
     */
    public  static String PENDING_BOOKING_NOTIFICATION = "confirm_booking_notification";
    public  static String REJECTED_BOOKING_NOTIFICATION = "confirm_booking_notification";
    public  static String PENDING_BOOKING_ID = "pending_booking_id";
    public  static String CONFIRMED_BOOKING_ID = "confirmed_booking_id";
    public  static String LOAD_POSTING_NOTIFICATION = "load_posting_notification";
    public  static String TRUCK_OFFER_NOTIFICATION = "truck_offer_notification";
	
    public  static String TRUCK_POSTING_NOTIFICATION = "truck_posting";
    public  static String TRUCK_BOOK_NOTIFICATION = "truck_booking";
    /**
     * Same value, "truck_booking", as TRUCK_BOOK_NOTIFICATION, so both names address one extra.
     */
    public  static String LOAD_BOOK_NOTIFICATION = "truck_booking";

    public static String INTEREST_ID = "interest_id";
    public static String POSTING_ID = "posting_id";
    public static String IS_OFFER = "is_offer";
}
