package in.rallenix.utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import net.steamcrafted.loadtoast.LoadToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import in.rallenix.R;
import in.rallenix.customviews.CToast;
import in.rallenix.model.Destination;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.Source;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckType;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.myposting.InterestData;

/**
 * Small static helpers shared by the screens.
 */
public class Util {

	private static final String RUPEE = "\u20B9";

	// ---- locale ----

	/** Applies the language code ("en", "hi") to the app's resources. An empty code changes nothing. */
	public static void setLocale(Context context, String lang) {
		if (lang == null || lang.trim().length() == 0) {
			return;
		}
		Locale locale = new Locale(lang.trim());
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration config = new Configuration(resources.getConfiguration());
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/** Applies the language and restarts the app on the given screen, so every text reloads. */
	public static void setLocaleRefresh(Context context, String lang, Class<?> activityClass) {
		setLocale(context, lang);
		Intent intent = new Intent(context, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	// ---- messages and dialogs ----

	/** A shown LoadToast with the given text; the caller ends it with success() or error(). */
	public static LoadToast showLoadToast(Context context, int strRes) {
		return new LoadToast(context).setText(context.getString(strRes)).show();
	}

	/** The "check your network" toast. */
	public static void tstNoNet(Context context) {
		CToast.show(context, R.string.check_network, Toast.LENGTH_LONG);
	}

	/** A dialog without title whose content is the layout; not shown yet. */
	public static Dialog createDialog(Context context, int layoutRes) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutRes);
		return dialog;
	}

	/** Keeps the soft keyboard hidden on this screen and closes it if it is open. */
	public static void hidekeyboard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	// ---- intents ----

	/** Opens the dialer with the number. */
	public static void callIntent(Context context, String mobile) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Places the call (ACTION_CALL) when CALL_PHONE is granted; without it only a toast is shown. */
	public static void placeCall(Context context, Intent callIntent) {
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED) {
			context.startActivity(callIntent);
		} else {
			CToast.show(context, R.string.call_perm_unav, Toast.LENGTH_LONG);
		}
	}

	/** Opens the SMS app with the number and the text filled in. */
	public static void smsIntent(Context context, String body, String mobile) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
		intent.putExtra("sms_body", body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the app's Play Store page, in the store app or else in the browser. */
	public static void launchPlayStoreLinkToApp(Context context, String appPackageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// ---- text and numbers ----

	/**
	 * Filesystem path of a picture picked from the gallery, or null when the provider answers no
	 * row or no file path (e.g. a picture kept in the cloud). Only the first row is read, since a
	 * picked item URI names a single image.
	 */
	public static String getPickedFilePath(Context context, Uri uri) {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		String filePath = null;
		if (cursor != null && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			filePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
		}
		if (cursor != null) cursor.close();
		return filePath;
	}

	/** MIME type from the file extension of the uri, or null when unknown. */
	public static String getMimeType(String fileUri) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri);
		if (extension == null || extension.length() == 0) {
			return null;
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
	}

	/** The object as JSON text (Gson). */
	public static String classtoJsonString(Object object) {
		return new Gson().toJson(object);
	}

	/** The field's text without surrounding blanks. */
	public static String trimedt(EditText editText) {
		return editText.getText().toString().trim();
	}

	/** "2016-03-07" becomes "7 Mar 2016". Text that does not parse is returned as it is. */
	public static String dateformatter2(String date) {
		try {
			Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			return new SimpleDateFormat("d MMM yyyy").format(parsed);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * "10:30:00", or a whole date-time such as "2016-03-07T10:30:00.000Z" (its time part is
	 * used), becomes "10:30 AM". Text that does not parse is returned as it is.
	 */
	public static String timeformatter(String time) {
		String timePart = time.indexOf('T') != -1 ? time.substring(time.indexOf('T') + 1) : time;
		try {
			Date parsed = new SimpleDateFormat("HH:mm", Locale.US).parse(timePart);
			return new SimpleDateFormat("hh:mm a").format(parsed);
		} catch (ParseException e) {
			return time;
		}
	}

	/** The number with the given count of decimals, e.g. double2Str(1, 12.34) gives "12.3". */
	public static String double2Str(int decimals, double value) {
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/** An amount in rupees without decimals, e.g. "\u20B9 1500". */
	public static String inRs(double amount) {
		return RUPEE + " " + double2Str(0, amount);
	}

	public static double str2dbl(String value) {
		return Double.parseDouble(value.trim());
	}

	public static Long str2Long(String value) {
		return Long.valueOf(value.trim());
	}

	// ---- posting texts ----

	/**
	 * Truck type label: the type name up to its first "(" and the category in brackets, e.g.
	 * "Container (32ft)" in "Closed" gives "Truck type : Container  (Closed)". Mode 1 adds the
	 * "Truck type : " label; any other mode leaves it out.
	 */
	public static String parseTruck(int mode, TruckType truckType) {
		if (truckType == null || truckType.getTruckType() == null) {
			return "";
		}
		String name = truckType.getTruckType();
		if (name.indexOf("(") != -1) {
			name = name.substring(0, name.indexOf("("));
		}
		String text = truckType.getCategory() != null ? name + " (" + truckType.getCategory() + ")" : name;
		return mode == 1 ? "Truck type : " + text : text;
	}

	/** "Weight : 12 Tonnes", or null when the booking has no weight. */
	public static String LWeightBD(BookingData bookingData) {
		return weightText(bookingData.getWeight());
	}

	/** "Weight : 12 Tonnes", or null when the post has no weight. */
	public static String LWeightLB(LoadBoard loadBoard) {
		return weightText(loadBoard.getWeight());
	}

	private static String weightText(Double weight) {
		return weight == null ? null : "Weight : " + double2Str(0, weight) + " Tonnes";
	}

	public static String getSourceDataLoadBoard(LoadBoard loadBoard) {
		return loadBoard == null ? "" : sourceText(loadBoard.getSource());
	}

	public static String getDestDataLoadBoard(LoadBoard loadBoard) {
		return loadBoard == null ? "" : destinationText(loadBoard.getDestination());
	}

	public static String getSourceDataTruckBoard(TruckBoard truckBoard) {
		return truckBoard == null ? "" : sourceText(truckBoard.getSource());
	}

	public static String getDestDataTruckBoard(TruckBoard truckBoard) {
		return truckBoard == null ? "" : destinationText(truckBoard.getDestination());
	}

	public static String getSourceDataBookingBoard(BookingData bookingData) {
		return bookingData == null ? "" : sourceText(bookingData.getSource());
	}

	public static String getDestDataBookingBoard(BookingData bookingData) {
		return bookingData == null ? "" : destinationText(bookingData.getDestination());
	}

	public static String getSourceDataInterestBoard(InterestData interestData) {
		return interestData == null ? "" : sourceText(interestData.getSource());
	}

	public static String getDestDataInterestBoard(InterestData interestData) {
		return interestData == null ? "" : destinationText(interestData.getDestination());
	}

	private static String sourceText(Source source) {
		return source == null ? "" : placeText(source.getC(), source.getD(), source.getS());
	}

	/** Only the first destination is shown. */
	private static String destinationText(List<Destination> destinations) {
		if (destinations == null || destinations.isEmpty() || destinations.get(0) == null) {
			return "";
		}
		Destination first = destinations.get(0);
		return placeText(first.getC(), first.getD(), first.getS());
	}

	/**
	 * "CITY, DISTRICT, STATE" upper-cased. The district is dropped when it equals the city, and
	 * missing parts (null, blank or "null") are left out.
	 */
	private static String placeText(String city, String district, String state) {
		StringBuilder text = new StringBuilder();
		appendPart(text, city);
		if (city == null || district == null || !district.trim().equals(city.trim())) {
			appendPart(text, district);
		}
		appendPart(text, state);
		return text.toString().toUpperCase();
	}

	private static void appendPart(StringBuilder text, String part) {
		if (part == null || part.trim().length() == 0 || part.trim().equals("null")) {
			return;
		}
		if (text.length() > 0) {
			text.append(", ");
		}
		text.append(part.trim());
	}
}
