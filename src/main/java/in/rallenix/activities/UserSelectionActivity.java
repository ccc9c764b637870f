/*
 * Lets the user pick a user type during registration from a list fetched from the server, and
 * stores the choice before opening RegisterActivity. The fetched JSON array is kept in data, and
 * each entry becomes a radio row whose button gets the entry's index as its view id. onClick uses
 * that id both to manage the check marks and to look up the entry. The chosen entry's label is
 * saved in the USER_TYPE preference, which onCreate empties first, and the Next button only
 * proceeds once that preference is non-blank.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSelectionActivity extends AppCompatActivity implements View.OnClickListener {
	private Context appContext;
	private ActionBar actionBar;
	private Toolbar mToolbar;
	private RelativeLayout progressFull;
	/**
	 * Null until the fetch succeeds. Index i matches the radio button whose view id is i.
	 */
	private JSONArray data;
	private String TAG = UserSelectionActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_user_selection);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
		setActionBar();
		
		// Emptying the stored type makes Next refuse to continue until a type is chosen on this
		// screen, whatever was saved earlier.
		PreferenceManager.setStringPreference(appContext,Constant.USER_TYPE,"");

		initComponent();
	}

	/**
	 * 
	 * Initialize of all uicomponents.
	 * 
	 */
	private void initComponent() {
		getUserTypesServer();
		findViewById(R.id.btnNext).setOnClickListener(this);

	}

	/**
	 * Clear previous checked radio button.
	 */
	private void clearRadioButton() {
		// Unchecks each button through the index id given in setUserTypesRadioButtons. This is
		// only reached from a radio click, so data is already set.
		for (int index = 0; index < data.length(); index++) {
			RadioButton rbUserType = (RadioButton) findViewById(index);
			rbUserType.setChecked(false);

		}

	}

	@Override
	public void onClick(View v) {
		System.out.println(v.getId());
		if (v.getId() == R.id.btnNext) {
			// The preference is the only record of the selection, and a blank value counts as
			// nothing chosen.
			if(PreferenceManager.getStringPreferences(appContext, Constant.USER_TYPE).trim().length()==0)
			{
				Toast.makeText(appContext, R.string.please_select_user, Toast.LENGTH_LONG).show();
			}
			else
			{
				Log.d(TAG, "usertype preference "+PreferenceManager.getStringPreferences(appContext, Constant.USER_TYPE).trim());
				startActivity(new Intent(appContext, RegisterActivity.class));	
			}
			
			
		} else {
			// /clear previous selection
			clearRadioButton();
			((RadioButton) findViewById(v.getId())).setChecked(true);
			// The clicked button's id is its row index, so it selects the matching entry. The
			// entry's label, not the displayed description, is what gets stored.
			try {
				PreferenceManager.setStringPreference(appContext, Constant.USER_TYPE,
						data.getJSONObject(v.getId()).getString("label").trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void getUserTypesServer() {
		progressFull.setVisibility(View.VISIBLE);
		String url = "https://app-server.example:3000/api/usertypes/YOUR_API_KEY/";
		AQuery aq = new AQuery(appContext);
		aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					// A null json means the request failed, and the AjaxStatus message is shown.
					// Otherwise the status must be OK in any letter case. The spinner is hidden on
					// success, on error and on JSON failure alike.
					if (json != null && json.getString("status").equalsIgnoreCase("OK")) {
						data = json.getJSONArray("data");
						setUserTypesRadioButtons(data);
					} else {
						Toast.makeText(aq.getContext(), "Error:" + status.getMessage(), Toast.LENGTH_LONG).show();
					}
					progressFull.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
					progressFull.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle arrow click here
		switch (item.getItemId()) {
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

	/**
	 * Set custom action bar.
	 */
	private void setActionBar() {
		// Initializing Toolbar and setting it as the actionbar
		mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		CustomTextView txtADV = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
		txtADV.setText(R.string.registration);

	}

	/**
	 * Adds one row per entry to the radio group. Each row's radio button takes the entry's index
	 * as its id and this activity as its click listener, and the row's text shows the entry's
	 * description.
	 */
	private void setUserTypesRadioButtons(JSONArray data) throws JSONException {
		int count = data.length();

		for (int index = 0; index < count; index++) {
			View viewInflated = LayoutInflater.from(appContext).inflate(R.layout.row_user_type_radio, null);
			viewInflated.findViewById(R.id.radiobutton).setId(index);
			// After setId the button is found by its index, so its clicks reach onClick with that
			// index as the view id.
			viewInflated.findViewById(index).setOnClickListener(this);
			((CustomTextView) viewInflated.findViewById(R.id.txtusertype))
					.setText(data.getJSONObject(index).getString("description"));
			RadioGroup rgusertypes = (RadioGroup) findViewById(R.id.userradiogroup);
			rgusertypes.addView(viewInflated);
		}
	}

}
