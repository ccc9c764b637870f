/*
 * Handles login and forgot password from one mobile field. onClick checks the mobile first for
 * both actions. It then either asks for a new password or, once a password is typed, posts the
 * credentials. A 200 answer goes through saveSession and then openHome. The static saveSession,
 * openHome and showError are also called from other screens, as ProfileDetailsActivity does with
 * showError, so their behaviour is shared.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.response.ForgotPasswordResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Logs in with mobile and password, stores the session and opens the home drawer. Forgot
 * password asks the server to send a new password to the typed mobile.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
	private Context appContext;
	private Toolbar mToolbar;
	private ActionBar actionBar;
	/**
	 * Full-screen progress overlay, shown while a request is out.
	 */
	private RelativeLayout progressFull;
	private CustomEditText edtMobile, edtPassword;
	private CommonNetworkService networkService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_login);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
		setActionBar();
		initComponent();
	}

	private void initComponent() {
		networkService = ServiceGenerator.createService(CommonNetworkService.class);
		edtMobile = (CustomEditText) findViewById(R.id.edtMobileLogin);
		edtPassword = (CustomEditText) findViewById(R.id.edtPasswordLogin);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.txtForgotPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String mobile = Util.trimedt(edtMobile);
		// Only exactly ten characters pass, and this check comes before either action, so forgot
		// password also needs a full number.
		if (mobile.length() != 10) {
			CToast.show(appContext, R.string.mobile_invalid, Toast.LENGTH_LONG);
		} else if (v.getId() == R.id.txtForgotPassword) {
			forgotPassword(Long.parseLong(mobile));
		} else if (Util.trimedt(edtPassword).length() == 0) {
			CToast.show(appContext, R.string.password_blank, Toast.LENGTH_LONG);
		} else {
			HashMap<String, Object> loginVO = new HashMap<String, Object>();
			// The mobile goes as a number and the password as trimmed text, so leading or trailing
			// spaces are dropped.
			loginVO.put("mobile", Long.parseLong(mobile));
			loginVO.put("password", Util.trimedt(edtPassword));
			progressFull.setVisibility(View.VISIBLE);
			networkService.login("android", loginVO).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
					progressFull.setVisibility(View.GONE);
					// Only code 200 counts; any other code, even another 2xx, goes to showError.
					if (response.code() == 200) {
						// The session is stored before the home screen starts, so its preferences
						// are already written when it opens.
						saveSession(appContext, response.body());
						openHome(LoginActivity.this);
					} else {
						showError(appContext, response);
					}
				}

				@Override
				public void onFailure(Throwable t) {
					// A network failure hides progress and shows the slow-connection toast; no
					// session is stored.
					progressFull.setVisibility(View.GONE);
					CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
				}
			});
		}
	}

	private void forgotPassword(long mobile) {
		HashMap<String, Long> forgotPasswordVO = new HashMap<String, Long>();
		// The forgot-password body holds only the mobile, as a number.
		forgotPasswordVO.put("mobile", mobile);
		progressFull.setVisibility(View.VISIBLE);
		Call<ForgotPasswordResponse> call = networkService.forgotpassword("android", forgotPasswordVO);
		call.enqueue(new Callback<ForgotPasswordResponse>() {
			@Override
			public void onResponse(Response<ForgotPasswordResponse> response, Retrofit retrofit) {
				progressFull.setVisibility(View.GONE);
				if (response.code() == 200) {
					// Shows the server's message text as it comes.
					CToast.showS(appContext, response.body().getMessage(), Toast.LENGTH_LONG);
				} else {
					showError(appContext, response);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				progressFull.setVisibility(View.GONE);
				CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Stores the session from a login or verify_otp answer {token, user}: the keys every screen
	 * reads, the document pictures and the bank details.
	 */
	public static void saveSession(Context context, JsonObject answer) {
		// The answer must carry a user object and a token; neither is checked for absence.
		JsonObject user = answer.getAsJsonObject("user");
		PreferenceManager.setStringPreference(context, Constant.USER_TOKEN, answer.get("token").getAsString());
		PreferenceManager.setStringPreference(context, Constant.USER_ID, text(user, "_id"));
		PreferenceManager.setStringPreference(context, Constant.OWNER_NAME, text(user, "owner_name"));
		PreferenceManager.setStringPreference(context, Constant.USER_MOBILE, text(user, "mobile"));
		PreferenceManager.setStringPreference(context, Constant.USER_COMPANY_NAME, text(user, "company_name"));
		PreferenceManager.setStringPreference(context, Constant.USER_PROFILE_PIC, text(user, "profile_img"));
		PreferenceManager.setStringPreference(context, Constant.USER_TYPE, text(user, "type"));
		// A missing or non-object noncust_details is stored as {}, so ListAllCitiesActivity parses
		// an object and shows empty lists.
		JsonElement noncust = user.get("noncust_details");
		PreferenceManager.setStringPreference(context, Constant.USER_NON_CUST_VALUES,
				noncust != null && noncust.isJsonObject() ? noncust.toString() : "{}");
		PreferenceManager.setStringPreference(context, Constant.USER_PHOTO_ID_PROOF_PIC, text(user, "id_proof"));
		PreferenceManager.setStringPreference(context, Constant.USER_PAN_CARD_PIC, text(user, "pan_card_proof"));
		PreferenceManager.setStringPreference(context, Constant.USER_ADDRESS_PROOF_PIC, text(user, "addr_proof"));
		PreferenceManager.setStringPreference(context, Constant.USER_TIN_NUM_PROOF_PIC, text(user, "tin_number_proof"));
		PreferenceManager.setStringPreference(context, Constant.USER_SERVICE_TAX_NUM_PIC, text(user, "service_tax_proof"));
		JsonElement bank = user.get("bank_details");
		// Bank keys are written only when present and are never cleared here, so earlier values
		// stay if this user has none.
		if (bank != null && bank.isJsonObject()) {
			PreferenceManager.setStringPreference(context, "Bank Details", bank.toString());
			PreferenceManager.setBooleanPreference(context, "Bank details exist", true);
		}
		// Set last, after every other key is stored.
		PreferenceManager.setBooleanPreference(context, Constant.isLogin, true);
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		// Missing and JSON null both give empty text. A number such as mobile becomes its digits,
		// while an object or array value would make getAsString throw.
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** Opens the home drawer as the only screen, so Back does not return to login. */
	static void openHome(AppCompatActivity activity) {
		Intent intent = new Intent(activity, DrawerHomeActivity.class);
		// NEW_TASK with CLEAR_TASK empties the task before the drawer starts, taking the intro and
		// login screens with it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/** Toasts the error_message of a non-2xx answer. */
	static void showError(Context context, Response<?> response) {
		try {
			// Expects a JSON error body with error_message; a missing body, bad JSON or a missing
			// key all fall back to the generic message.
			JSONObject objError = new JSONObject(response.errorBody().string());
			CToast.showS(context, objError.getString("error_message"), Toast.LENGTH_LONG);
		} catch (Exception e) {
			CToast.show(context, R.string.some_error_occured, Toast.LENGTH_LONG);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			// Reverse transition, matching onBackPressed.
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so it applies to this exit.
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	private void setActionBar() {
		mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		// The built-in title is hidden because the header's own text view carries the title.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_activity_login);
	}
}
