/*
 * Registers a new account in two server calls: the Register button checks the form and posts it,
 * and a 200 reply opens an OTP dialog whose Verify button posts the mobile and the typed code. One
 * onClick serves both buttons, so the dialog's button is wired to this activity only after the
 * first call has succeeded. The progress overlay is shown before each request and hidden in both
 * of its callbacks. A failed request shows a slow-internet toast, and a non-200 reply goes to
 * LoginActivity.showError.
 */
package in.rallenix.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Registers a user of the type stored by UserSelectionActivity. The server sends an OTP to the
 * mobile; once it is verified the session is stored and the home drawer opens.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
	private Context appContext;
	private Toolbar mToolbar;
	private ActionBar actionBar;
	private RelativeLayout progressFull;
	private CustomEditText edtOwnerName, edtCompanyName, edtMobile, edtEmail, edtPassword;
	/**
	 * Created only after a successful registration reply; verifyOtp reads the code from it and
	 * dismisses it once the OTP is accepted.
	 */
	private Dialog otpDialog;
	private CommonNetworkService networkService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// The locale is applied before setContentView so the layout inflates with the strings of
		// the saved language.
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_register);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
		setActionBar();
		initComponent();
	}

	private void initComponent() {
		// One service instance serves both the registration request and the OTP request.
		networkService = ServiceGenerator.createService(CommonNetworkService.class);
		edtOwnerName = (CustomEditText) findViewById(R.id.edtOwnerNameReg);
		edtCompanyName = (CustomEditText) findViewById(R.id.edtCompanyNameReg);
		edtMobile = (CustomEditText) findViewById(R.id.edtMobileReg);
		edtEmail = (CustomEditText) findViewById(R.id.edtEmailReg);
		edtPassword = (CustomEditText) findViewById(R.id.edtPasswordReg);
		// Only the Register button is wired here; the Verify button lives in the OTP dialog and is
		// wired in register's success callback.
		findViewById(R.id.btnRegister).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the dialog's Verify button is taken as Register and runs the checks
		// in order, so only the first failing field is reported.
		if (v.getId() == R.id.btnVerifyOtp) {
			verifyOtp();
		} else if (Util.trimedt(edtOwnerName).length() == 0) {
			CToast.show(appContext, R.string.name_blank, Toast.LENGTH_LONG);
		} else if (Util.trimedt(edtMobile).length() != 10) {
			CToast.show(appContext, R.string.mobile_invalid, Toast.LENGTH_LONG);
		} else if (Util.trimedt(edtEmail).length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(Util.trimedt(edtEmail)).matches()) {
			CToast.show(appContext, R.string.email_invalid, Toast.LENGTH_LONG);
		} else if (Util.trimedt(edtPassword).length() < 4) {
			CToast.show(appContext, R.string.choose_bigger_passw, Toast.LENGTH_LONG);
		} else {
			register();
		}
	}

	private void register() {
		HashMap<String, Object> registerVO = new HashMap<String, Object>();
		// The account type comes from the value saved earlier under USER_TYPE, not from anything
		// typed on this screen.
		registerVO.put("type", PreferenceManager.getStringPreferences(appContext, Constant.USER_TYPE));
		registerVO.put("owner_name", Util.trimedt(edtOwnerName));
		registerVO.put("company_name", Util.trimedt(edtCompanyName));
		// The mobile is sent as a number rather than text; for example "9876543210" becomes
		// 9876543210L.
		registerVO.put("mobile", Long.parseLong(Util.trimedt(edtMobile)));
		registerVO.put("email", Util.trimedt(edtEmail));
		registerVO.put("password", Util.trimedt(edtPassword));
		progressFull.setVisibility(View.VISIBLE);
		networkService.register("android", registerVO).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
				progressFull.setVisibility(View.GONE);
				// Only status 200 counts as success; any other code goes to showError and no
				// dialog opens.
				if (response.code() == 200) {
					otpDialog = Util.createDialog(appContext, R.layout.dialog_verify_otp);
					// Making this activity the listener routes the Verify tap back to onClick,
					// whose first branch calls verifyOtp.
					otpDialog.findViewById(R.id.btnVerifyOtp).setOnClickListener(RegisterActivity.this);
					otpDialog.show();
				} else {
					LoginActivity.showError(appContext, response);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				progressFull.setVisibility(View.GONE);
				CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}

	private void verifyOtp() {
		// An empty or all-space code is stopped here without any request.
		String otp = ((EditText) otpDialog.findViewById(R.id.edtOtp)).getText().toString().trim();
		if (otp.length() == 0) {
			CToast.show(appContext, R.string.otp_blank, Toast.LENGTH_LONG);
			return;
		}
		HashMap<String, Object> verifyOtpVO = new HashMap<String, Object>();
		// The mobile is read again from the form field, so the OTP is checked against whatever
		// that field holds when Verify is tapped.
		verifyOtpVO.put("mobile", Long.parseLong(Util.trimedt(edtMobile)));
		verifyOtpVO.put("otp", otp);
		progressFull.setVisibility(View.VISIBLE);
		networkService.verifyOTP("android", verifyOtpVO).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
				progressFull.setVisibility(View.GONE);
				// On 200 the dialog is closed, the reply body is handed to
				// LoginActivity.saveSession, and then openHome is called with this activity.
				if (response.code() == 200) {
					otpDialog.dismiss();
					LoginActivity.saveSession(appContext, response.body());
					LoginActivity.openHome(RegisterActivity.this);
				} else {
					LoginActivity.showError(appContext, response);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				progressFull.setVisibility(View.GONE);
				CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's back arrow closes the screen with the same reverse animation as the system
		// Back key below.
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	private void setActionBar() {
		mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		// The built-in title is hidden because the heading is set on the toolbar's own txtHeading
		// view instead.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.registration);
	}
}
