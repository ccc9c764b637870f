/*
 * Lets the user enter five bank fields (bank name with suggestions, beneficiary name, account
 * number, IFSC code and branch), checks them, stores them locally and sends them to the server.
 * onCreate sets the locale and the toolbar. initComponent then fills the suggestion list, prefills
 * the fields from the "Bank Details" JSON preference when the "Bank details exist" flag is set,
 * and wires the click listeners. Pencil icons unlock a field for editing. Submit runs
 * checkInputAndSetPreferences, which writes the preference copy and only then calls
 * pushDataToServer; the two methods share jObjBankDetailsCreate, so the push must follow the
 * build.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.customviews.CustomButton;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.ProgressHUD;
import in.rallenix.utility.Util;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This activity is used to fill the bank details, save them in shared
 * preferences and push them to the server.
 */
@SuppressWarnings("ConstantConditions")
public final class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener {

	// Context
	private Context appContext;

	// ToolBar
	private Toolbar mToolbar;
	private ActionBar actionBar;

	// Variables to store user information

	private String vbeneficiarybankname, vbeneficiaryselfName, vbeneficiaryAccntNo, vbeneficiaryIfscCode, vbeneficiarybranch;

	/**
	 * Built fresh on each valid submit in checkInputAndSetPreferences and read by
	 * pushDataToServer, which wraps it under "bank_details" in the request body.
	 */
	private JSONObject jObjBankDetailsCreate;

	// Now HUD
	private ProgressHUD progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.enter, R.anim.exit);
		setContentView(R.layout.activity_bank_details);

		// Initialization
		appContext = BankDetailsActivity.this;

		// Runs before setActionBar and initComponent, which set the heading and button texts from
		// string resources.
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));

		setActionBar();

		initComponent();
	}

	/*
	 * Method is used to instantiate views, TextViews and UserInterface
	 * components
	 */
	private void initComponent()
	{
		initAutoCompleteBankNameTextView();

		initAllBankViews();

		setClickandFocusListeners();

	}

	private void initAutoCompleteBankNameTextView()
	{

		AutoCompleteTextView autotextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_banknameBDA);

		/*
		 * Set up the AutoCompleteTextView data source.
		 */
		String[] bankNames = getResources().getStringArray(R.array.banks_array);

		ArrayAdapter<String> adapter;
		// Suggestions come from R.array.banks_array and appear only after two characters are
		// typed. Nothing checks the final text against this array, so a name not in the list is
		// accepted.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, bankNames);

		/*
		 * Set up the autocompleteTextView view to show suggestions.
		 */

		autotextView.setThreshold(2); // the number of characters required to
		// start showing suggestions
		autotextView.setAdapter(adapter); // the array adapter to supply
		// suggestions

	}

	/**
	 * This is used to initialize all views associated with banks
	 */
	private void  initAllBankViews()
	{
		// Both preference keys must match exactly, spaces included, the ones written in
		// checkInputAndSetPreferences; otherwise the form always opens empty.
		if (PreferenceManager.getBooleanPreferences(appContext, "Bank details exist")) {

			CustomButton btnSubmitBankDetails = (CustomButton) findViewById(R.id.btnSubmitBDA);
			btnSubmitBankDetails.setText(R.string.save);

			try {
				// The fields are filled one after another. If the stored string fails to parse, or
				// a key is missing, getString throws and the catch stops the fill. For example, a
				// missing "ifsc_code" leaves bank name, beneficiary and account filled, but IFSC
				// and branch blank.
				JSONObject jobjBankDetailsPreferences = new JSONObject(
						PreferenceManager.getStringPreferences(appContext, "Bank Details"));

				String benificiarybankname = jobjBankDetailsPreferences.getString("bank_name");
				AutoCompleteTextView autotextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_banknameBDA);
				autotextView.setText(benificiarybankname);

				String beneficiaryname = jobjBankDetailsPreferences.getString("beneficiary_name");
				EditText txtaccountHldr = (EditText) findViewById(R.id.txt_BeneficiaryNameBDA);
				txtaccountHldr.setText(beneficiaryname);

				String benificiaryAccntNo = jobjBankDetailsPreferences.getString("account_number");
				EditText txtAccntNo = (EditText) findViewById(R.id.txt_BeneficiaryAccountnoBDA);
				txtAccntNo.setText(benificiaryAccntNo);

				String benificiaryIfscCode = jobjBankDetailsPreferences.getString("ifsc_code");
				EditText txtBenificiaryIfscCode = (EditText) findViewById(R.id.txt_BeneficiaryIFSCBDA);
				txtBenificiaryIfscCode.setText(benificiaryIfscCode);

				String branch = jobjBankDetailsPreferences.getString("branch");
				EditText txtBranch = (EditText) findViewById(R.id.txt_BeneficiarybranchBDA);
				txtBranch.setText(branch);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}


	}

	/**
	 * Used to set all onClicks and onFocusChange Listeners
	 */
	private void setClickandFocusListeners()
	{

		// All six views route to onClick below, which picks the branch by view id.
		findViewById(R.id.btnSubmitBDA).setOnClickListener(this);
		findViewById(R.id.pencilicon_banknameBDA).setOnClickListener(this);
		findViewById(R.id.pencilicon_BeneficiaryNameBDA).setOnClickListener(this);
		findViewById(R.id.pencilicon_BeneficiaryAccountnoBDA).setOnClickListener(this);
		findViewById(R.id.pencilicon_BeneficiaryIFSCBDA).setOnClickListener(this);
		findViewById(R.id.pencilicon_BeneficiarybranchBDA).setOnClickListener(this);
	}

	/**
	 * onClick method Implementation
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Each pencil branch makes its field focusable, focuses it and selects all its text so
			// that typing replaces the old value. It forces the soft keyboard and sets submit
			// enabled and fully opaque. The four branches below differ only in the target view id.
			case R.id.pencilicon_banknameBDA:
				findViewById(R.id.autocomplete_banknameBDA).setFocusableInTouchMode(true);
				findViewById(R.id.autocomplete_banknameBDA).setFocusable(true);
				findViewById(R.id.autocomplete_banknameBDA).requestFocus();
				((EditText) findViewById(R.id.autocomplete_banknameBDA)).selectAll();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard state. Tapping a second pencil while the
				// keyboard is already open hides it instead of showing it.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				findViewById(R.id.btnSubmitBDA).setEnabled(true);
				findViewById(R.id.btnSubmitBDA).setAlpha(1.0f);
				break;

			case R.id.pencilicon_BeneficiaryNameBDA:
				findViewById(R.id.txt_BeneficiaryNameBDA).setFocusableInTouchMode(true);
				findViewById(R.id.txt_BeneficiaryNameBDA).setFocusable(true);
				findViewById(R.id.txt_BeneficiaryNameBDA).requestFocus();
				((EditText) findViewById(R.id.txt_BeneficiaryNameBDA)).selectAll();
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				findViewById(R.id.btnSubmitBDA).setEnabled(true);
				findViewById(R.id.btnSubmitBDA).setAlpha(1.0f);
				break;

			case R.id.pencilicon_BeneficiaryAccountnoBDA:
				findViewById(R.id.txt_BeneficiaryAccountnoBDA).setFocusableInTouchMode(true);
				findViewById(R.id.txt_BeneficiaryAccountnoBDA).setFocusable(true);
				findViewById(R.id.txt_BeneficiaryAccountnoBDA).requestFocus();
				((EditText) findViewById(R.id.txt_BeneficiaryAccountnoBDA)).selectAll();
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				findViewById(R.id.btnSubmitBDA).setEnabled(true);
				findViewById(R.id.btnSubmitBDA).setAlpha(1.0f);
				break;

			case R.id.pencilicon_BeneficiaryIFSCBDA:
				findViewById(R.id.txt_BeneficiaryIFSCBDA).setFocusableInTouchMode(true);
				findViewById(R.id.txt_BeneficiaryIFSCBDA).setFocusable(true);
				findViewById(R.id.txt_BeneficiaryIFSCBDA).requestFocus();
				((EditText) findViewById(R.id.txt_BeneficiaryIFSCBDA)).selectAll();
				InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm3.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				findViewById(R.id.btnSubmitBDA).setEnabled(true);
				findViewById(R.id.btnSubmitBDA).setAlpha(1.0f);
				break;

			case R.id.pencilicon_BeneficiarybranchBDA:
				findViewById(R.id.txt_BeneficiarybranchBDA).setFocusableInTouchMode(true);
				findViewById(R.id.txt_BeneficiarybranchBDA).setFocusable(true);
				findViewById(R.id.txt_BeneficiarybranchBDA).requestFocus();
				((EditText) findViewById(R.id.txt_BeneficiarybranchBDA)).selectAll();
				InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm4.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				findViewById(R.id.btnSubmitBDA).setEnabled(true);
				findViewById(R.id.btnSubmitBDA).setAlpha(1.0f);
				break;

			case R.id.btnSubmitBDA:

				// Moves focus off the edit fields before their values are read and checked.
				findViewById(R.id.dummy_layout).requestFocus();

				checkInputAndSetPreferences();
				break;
			default:
				break;
		}
	}

	/**
	 * This is used to check the input of fields and thereby setting it into
	 * shared preferences
	 */
	private void checkInputAndSetPreferences()
	{
		// Each value is trimmed, so a field holding only spaces counts as empty in the checks
		// below.
		vbeneficiarybankname = ((AutoCompleteTextView) findViewById(R.id.autocomplete_banknameBDA)).getText().toString()
				.trim();
		vbeneficiaryselfName = ((EditText) findViewById(R.id.txt_BeneficiaryNameBDA)).getText().toString().trim();
		vbeneficiaryAccntNo = ((EditText) findViewById(R.id.txt_BeneficiaryAccountnoBDA)).getText().toString().trim();
		vbeneficiaryIfscCode = ((EditText) findViewById(R.id.txt_BeneficiaryIFSCBDA)).getText().toString().trim();
		vbeneficiarybranch = ((EditText) findViewById(R.id.txt_BeneficiarybranchBDA)).getText().toString().trim();

		// The checks run in order, and the first one that fails shows its toast; nothing is saved
		// or sent then. For example, account number "1234567" (7 characters) stops at the length
		// check, and an IFSC code of 10 characters stops at the next check. Only emptiness and
		// minimum lengths are tested, not content or maximum length.
		Toast toast;
		if (vbeneficiarybankname.isEmpty()) {
			toast = Toast.makeText(appContext, R.string.bank_name_blank, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (vbeneficiaryselfName.isEmpty()) {
			toast = Toast.makeText(appContext, R.string.bank_accountholder_name_blank,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (vbeneficiaryAccntNo.isEmpty()) {
			toast = Toast.makeText(appContext, R.string.bank_account_no_blank, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (vbeneficiaryAccntNo.length() < 8) {
			toast = Toast.makeText(appContext, R.string.bank_account_no_length_less,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (vbeneficiaryIfscCode.isEmpty() || vbeneficiaryIfscCode.length() < 11) {
			toast = Toast.makeText(appContext, R.string.bank_ifsc_code_not_appropriate, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (vbeneficiarybranch.isEmpty()){
			toast = Toast.makeText(appContext, R.string.bank_branch_blank, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else {
			try {

				jObjBankDetailsCreate = new JSONObject();
				jObjBankDetailsCreate.put("bank_name", vbeneficiarybankname);
				jObjBankDetailsCreate.put("beneficiary_name", vbeneficiaryselfName);
				jObjBankDetailsCreate.put("account_number", vbeneficiaryAccntNo);
				jObjBankDetailsCreate.put("ifsc_code", vbeneficiaryIfscCode);
				jObjBankDetailsCreate.put("branch", vbeneficiarybranch);
				// The local copy and the exists flag are written before the network call. A failed
				// PUT still leaves them set, so the next visit prefills from this copy and shows
				// the save label.
				PreferenceManager.setStringPreference(appContext, "Bank Details",
						jObjBankDetailsCreate.toString());
				PreferenceManager.setBooleanPreference(appContext, "Bank details exist", true);

				pushDataToServer();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * This is used to push or update data to the server
	 */
	private void pushDataToServer()
	{


		// Kept in a field so the asynchronous callback can dismiss it; its cancel listener does
		// nothing.
		progress = ProgressHUD.show(appContext, "Please wait...", true, false,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		try
		{

			AQuery aq = new AQuery(appContext);

			// The target is the stored user's record, and the request is sent as a PUT with the
			// stored token as the Authorization header.
			String url = "https://server.example:3000/api/users/" + PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);

			Map<String, String> header = new HashMap<>();
			header.put("Content-Type", "application/json");
			header.put("Authorization", PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN));

			//Json object to post the values
			JSONObject jObjFinal = new JSONObject();
			// The body takes the form {"bank_details": {bank_name, beneficiary_name,
			// account_number, ifsc_code, branch}}. jObjBankDetailsCreate was set just before this
			// call, so putOpt always adds it.
			jObjFinal.putOpt("bank_details", jObjBankDetailsCreate);
			aq.put(url, jObjFinal, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject jObj, AjaxStatus status) {
					try {
						// The HUD is dismissed first, whatever the outcome of the request.
						if (progress.isShowing()) {
							progress.dismiss();
						}
						// A success toast appears only for HTTP 200 with a body whose "status" is
						// "OK"; any other 200 response shows nothing.
						if (status.getCode() == HttpURLConnection.HTTP_OK) {
							if (jObj != null) {
								if (jObj.getString("status").equals("OK")) {
									Toast toast = Toast.makeText(appContext, "Bank Details Registered Successfully", Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.show();
								}

							}
						} else {
							// For any other status, the error text is parsed as JSON.
							// "error_message" is preferred over "error_messages", and if neither
							// is present an empty toast is shown. If the error text is not valid
							// JSON, the catch swallows the exception and no toast appears.
							JSONObject jObject = new JSONObject(status.getError());
							String error_message = "";
							if (jObject.has("error_message")) {
								error_message = jObject.getString("error_message");
							} else if (jObject.has("error_messages")) {
								error_message = jObject.getString("error_messages");
							}
							Toast toast = Toast.makeText(appContext, error_message, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.method(AQuery.METHOD_PUT).headers(header));

		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}




	/**
	 * Uses the layout toolbar as the action bar, hides the default title in favour of the custom
	 * txtHeading view, and shows the back arrow that onOptionsItemSelected handles.
	 */
	private void setActionBar() {

		mToolbar = (Toolbar) findViewById(R.id.layoutHeaderBDA);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		assert actionBar != null;
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);

		mToolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
		((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_activity_bank_details);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		switch (item.getItemId()) {
			// The toolbar back arrow closes the screen with the same reverse animation that
			// onBackPressed uses.
			case android.R.id.home:
				this.finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				returnValue = true;
				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}
		return returnValue;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after the activity has started finishing, so the reverse slide replaces the
		// default exit animation.
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}
}
