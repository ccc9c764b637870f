package in.rallenix.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import in.rallenix.Constant.Constant;
import in.rallenix.ServiceGenerator;

/**
 * GCM helpers for GCMIntentService.
 */
public class CommonGCMUtility {

	private static final String TAG = CommonGCMUtility.class.getSimpleName();

	/** Local broadcast carrying a GCM status text in the EXTRA_MESSAGE extra. */
	public static final String DISPLAY_MESSAGE_ACTION = "in.rallenix.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Called once the device has a new registration id (already saved as "gcm_reg_key"). As in
	 * SplashActivity, the server is told only when the user is logged in: PUT /api/users/{id}
	 * with {"devices": {osVersion, appVersion, dtype, token}}.
	 */
	public static void registrationSuccess(Context context, String regId) {
		if (!PreferenceManager.getBooleanPreferences(context, Constant.isLogin)) {
			return;
		}
		JSONObject body = new JSONObject();
		try {
			JSONObject device = new JSONObject();
			device.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
			device.put("appVersion", "2.1.8");
			device.put("dtype", "android");
			device.put("token", regId);
			body.put("devices", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Request request = new Request.Builder()
				.url(ServiceGenerator.API_BASE_URL + "api/users/" + PreferenceManager.getStringPreferences(context, Constant.USER_ID))
				.header("Authorization", PreferenceManager.getStringPreferences(context, Constant.USER_TOKEN))
				.put(RequestBody.create(MediaType.parse("application/json"), body.toString()))
				.build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Log.d(TAG, "GCM id update failed", e);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				Log.d(TAG, "GCM id update answered " + response.code());
				response.body().close();
			}
		});
	}

	/** Logs the message and broadcasts it inside the app. */
	public static void displayMessage(Context context, String message) {
		Log.i(TAG, message);
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
