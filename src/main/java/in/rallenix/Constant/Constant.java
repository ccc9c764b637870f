package in.rallenix.Constant;

/**
 * Preference keys, picture request codes, city-list kinds and user types shared by the screens.
 */
public class Constant {

	// Preference keys (read and written through utility.PreferenceManager)
	public static final String USER_TOKEN = "user_token";
	public static final String USER_ID = "user_id";
	public static final String OWNER_NAME = "owner_name";
	public static final String USER_MOBILE = "user_mobile";
	public static final String USER_COMPANY_NAME = "user_company_name";
	public static final String USER_PROFILE_PIC = "user_profile_pic";
	public static final String USER_TYPE = "user_type";
	/** JSON text of the user's non-customer details (advertisement, cities, vehicles). */
	public static final String USER_NON_CUST_VALUES = "user_non_cust_values";
	public static final String isLogin = "is_login";
	public static final String NEW_TRUCK_REG_ID = "new_truck_reg_id";
	public static final String NEW_DRIVER_REG_ID = "new_driver_reg_id";
	/** Integer preference: which city list is being edited (one of the kinds below). */
	public static final String CITY_LIST_REQUEST = "city_list_request";
	public static final String USER_PHOTO_ID_PROOF_PIC = "user_photo_id_proof_pic";
	public static final String USER_PAN_CARD_PIC = "user_pan_card_pic";
	public static final String USER_ADDRESS_PROOF_PIC = "user_address_proof_pic";
	public static final String USER_TIN_NUM_PROOF_PIC = "user_tin_num_proof_pic";
	public static final String USER_SERVICE_TAX_NUM_PIC = "user_service_tax_num_pic";

	// City-list kinds, stored under CITY_LIST_REQUEST (0 means none)
	public static final int DAILY_SERVICE_IN_CITY = 1;
	public static final int INTERESTED_CITY = 2;
	public static final int BRANCH_IN_CITY = 3;

	// Document picture requests: distinct and non-zero, as pic_request starts at 0
	public static final int VEHICLE_PHOTO = 101;
	public static final int VEHICLE_PERMIT = 102;
	public static final int VEHICLE_FITNESS_CERT = 103;
	public static final int VEHICLE_CHASSIS_TRACE = 104;
	public static final int VEHICLE_INSURANCE_COPY = 105;
	public static final int VEHICLE_ROAD_TAX = 106;
	public static final int VEHICLE_RC_BOOK = 107;

	public static final int DRIVER_PROFILE_PHOTO = 201;
	public static final int DRIVER_ADDRESS_PROOF = 202;
	public static final int DRIVER_LICENSE = 203;
	public static final int DRIVER_POLICE_VERIFICATION = 204;

	public static final int PHOTO_ID_DOC = 301;
	public static final int ADDRESS_PROOF_DOC = 302;
	public static final int PAN_CARD_DOC = 303;
	public static final int TIN_NO_DOC = 304;
	public static final int SERVICE_PROOF_DOC = 305;

	// User types as the server sends them, and their display labels
	public static final String truck_owner = "truck_owner";
	public static final String transporter = "transporter";
	public static final String cha = "cha";
	public static final String sl = "sl";
	public static final String customer = "customer";

	public static final String Truck_Owner = "Truck Owner";
	public static final String Transporter = "Transporter";
	public static final String CHA = "CHA";
	public static final String Shipping_line = "Shipping Line";
	public static final String Customer = "Customer";
}
