/*
 * Collects a new driver's details on a form, checks them and sends them to the server, then opens
 * document upload and the driver list on success. Clicks on the expiry field open a static
 * date-picker dialog that writes the chosen date into the shared static model and the static
 * expiry field. The register button reads the other fields at the time of the click and fills the
 * same model. The network call runs asynchronously, and its callbacks hide the progress view and
 * overlay shown before it. onCreateView must run before any click, since it creates the model and
 * sets the views that later steps use.
 */
package in.rallenix.fragments.mydrivers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.UploadDriverDocumentsActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.model.DriverRegistrationModel;
import in.rallenix.response.DriverRegApiResponse;
import in.rallenix.services.DriverRegisterService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.CustomDialogInvisible;
import in.rallenix.utility.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DriverRegisterFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static so the static DatePickerFragment can show its warning toast; set to the hosting
	 * activity in onAttach and again in onCreateView.
	 */
	private static Context appContext;
	private View rootView;
	private ConnectionDetector cd;
	private Toast toast;
	private RelativeLayout progressLayout;
	private CustomDialogInvisible invisibleOverlay;


	/**
	 * Set in initComponent; the date picker writes the formatted expiry date into it.
	 */
	private static CustomEditText cedtDLexpiry;
	private static Boolean isSetDLDate=false;

	/**
	 * Last date parsed from the picker, kept here even when it is refused as a past date.
	 */
	private static Date chosenDate;

	/**
	 * These fields are static so the static DatePickerFragment can write the chosen expiry date
	 * into the same model and field that registration later sends. Each onCreateView starts the
	 * form from a new model.
	 */
	private static DriverRegistrationModel driver_reg_model=new DriverRegistrationModel();

	public DriverRegisterFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		rootView = inflater.inflate(R.layout.fragment_driver_register, container, false);
		appContext =getActivity();
		driver_reg_model=new DriverRegistrationModel();
		getActivity().setTitle(R.string.title_fragment_driver_register);
		progressLayout=(RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
		invisibleOverlay = new CustomDialogInvisible(appContext);

		// initComponent uses rootView and appContext, so it must run after both are set.
		initComponent();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity){
		appContext =getActivity();
		super.onAttach(activity);
	}

	/**
	 * Both the button and the expiry field report to onClick, which tells them apart by view id.
	 */
	private void initComponent(){
		cd = new ConnectionDetector(appContext);
		rootView.findViewById(R.id.btnRegisterNow).setOnClickListener(this);
		rootView.findViewById(R.id.edtDLExpireDate).setOnClickListener(this);
		cedtDLexpiry= (CustomEditText) rootView.findViewById(R.id.edtDLExpireDate);

	}

	@Override
	public void onClick(View v){

		// Only two ids are handled; a click from any other view falls to default and does nothing.
		switch (v.getId()){

			case R.id.edtDLExpireDate:
				showDatePickerDialog(rootView.findViewById(R.id.edtDLExpireDate));
				break;

			case R.id.btnRegisterNow:
				registerDriverServer();
				break;
			default:
				break;
		}
	}

	//Date Picker for DL Expiry

	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * Refuses dates before today with a toast and leaves the model and field unchanged; today
		 * or later is stored in the model and shown as dd-MM-yyyy.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			try {
				Calendar c = Calendar.getInstance();
				month = month + 1;    //Add 1 in month to get Proper month Value

				// Formatting today and parsing it back drops the time of day, so the comparison
				// below sees only dates and today itself compares equal, not earlier.
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				String formattedDate = formatter.format(c.getTime());
				Date DateCurrent = formatter.parse(formattedDate);

				// The picker's numbers are joined with dashes, so day 5 with month index 2 gives
				// "5-3-" plus the year; the pattern's number fields also accept single digits, so
				// this parses to the fifth of March.
				chosenDate = formatter.parse(String.valueOf(day)+ "-" + String.valueOf(month) + "-" + String.valueOf(year));

				if (chosenDate.compareTo(DateCurrent) < 0) {
					Toast toast = Toast.makeText(appContext, R.string.expiry_date, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				} else {
					isSetDLDate = true;
					driver_reg_model.setDlExpiryDate(chosenDate);
					cedtDLexpiry.setText("" + formatter.format(chosenDate));
				}
			}catch (ParseException e) {
				// A parse failure only prints the stack trace; nothing is stored and no message is
				// shown.
				e.printStackTrace();
			}
		}}


	/**
	 * Shown through this fragment's fragment manager under the tag "datePicker"; the picker hands
	 * its result back through the static fields, not to this instance.
	 */
	public void showDatePickerDialog(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getFragmentManager(), "datePicker");

	}

	/**
	 * Reads every field when the button is pressed, validates name, mobile and license in that
	 * order showing only the first error, checks connectivity, then fills the shared model and
	 * posts it with the saved user token.
	 */
	private void registerDriverServer(){

		String strFullName = ((CustomEditText) rootView.findViewById( R.id.edtDriverFullName)).getText().toString().trim();
		String strLicense = ((CustomEditText) rootView.findViewById( R.id.edtLicense)).getText().toString().trim();
		String strMobile = ((CustomEditText) rootView.findViewById( R.id.edtDriverMobile)).getText().toString().trim();
		String strFatherName = ((CustomEditText) rootView.findViewById( R.id.edtFathername)).getText().toString().trim();
		String strAddress1 = ((CustomEditText) rootView.findViewById( R.id.edtAddress1)).getText().toString().trim();
		String strAddress2 = ((CustomEditText) rootView.findViewById( R.id.edtAddress2)).getText().toString().trim();
		String strCity = ((CustomEditText) rootView.findViewById( R.id.edtCity)).getText().toString().trim();
		String strDistrict = ((CustomEditText) rootView.findViewById( R.id.edtDistrict)).getText().toString().trim();
		String strState = ((CustomEditText) rootView.findViewById( R.id.edtState)).getText().toString().trim();
		String strPincode = ((CustomEditText) rootView.findViewById( R.id.edtPincode)).getText().toString().trim();
		// A blank mobile or pincode stays 0 in the model, and so does a mobile with other
		// characters than digits, which the checks below refuse.
		long numMobile = 0;
		long numPincode=0;

		// TextUtils.isDigitsOnly keeps signs and letters from reaching Long.parseLong for the
		// mobile.
		if (strMobile != null && strMobile.trim().length() > 0 && TextUtils.isDigitsOnly(strMobile)){
			numMobile = Long.parseLong(strMobile);
		}
		if (strPincode != null && strPincode.trim().length() > 0){
			numPincode = Long.parseLong(strPincode);
		}
		//validate Driver Full Name, Mobile Number and License


		if(strFullName.length()==0) {
			toast =  CToast.show(appContext, R.string.name_blank, Toast.LENGTH_LONG);
		} else if ((strMobile.length()==0) || (strMobile.length() != 10) || !TextUtils.isDigitsOnly(strMobile)){
			toast =  CToast.show(appContext, R.string.mobile_invalid, Toast.LENGTH_LONG);
		}  else if(strLicense.length()==0){
			toast =  CToast.show(appContext, R.string.license_blank, Toast.LENGTH_LONG);
		} else if (cd.isConnectedInternet()) {

			// The progress view and overlay stay up until one of the callbacks below hides them.
			progressLayout.setVisibility(View.VISIBLE);
			invisibleOverlay.show();

			//Model Class
			driver_reg_model.setFirstName(strFullName);
			driver_reg_model.setLicenseNo(strLicense);
			driver_reg_model.setMobile(numMobile);

			driver_reg_model.setAddressLine1(strAddress1);
			driver_reg_model.setAddressLine2(strAddress2);
			driver_reg_model.setCity(strCity);
			// The model's expiry date is sent only if the picker accepted one since onCreateView;
			// the form does not require it.
			driver_reg_model.setIsNew(true);

			driver_reg_model.setFatherName(strFatherName);
			driver_reg_model.setDistrict(strDistrict);
			driver_reg_model.setState(strState);
			driver_reg_model.setPincode(numPincode);

			Gson gson = new GsonBuilder().create();
			// Writes the model as JSON to standard output before sending; it does not change what
			// is sent.
			gson.toJson(driver_reg_model,System.out);
			// The token saved under Constant.USER_TOKEN is passed with the request to
			// registerDriver.
			String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

			DriverRegisterService driverService = ServiceGenerator.createService(DriverRegisterService.class);

			Call<DriverRegApiResponse> call = driverService.registerDriver(driver_reg_model, jwt);
			call.enqueue(new Callback<DriverRegApiResponse>() {
				@Override
				public void onResponse(Response<DriverRegApiResponse> response, Retrofit retrofit) {
					// A null body is handled the same as a non-OK status, with the failure toast.
					DriverRegApiResponse response_driver_reg_body = response.body();
					if (response_driver_reg_body != null) {
						// The status text is compared ignoring case, so "ok" and "OK" both count
						// as success.
						if (response_driver_reg_body.getStatus().equalsIgnoreCase("OK")) {
							// The list-update flag, driver name and new id are stored before any
							// screen change, so they are kept even when nothing opens.
							PreferenceManager.setBooleanPreference(appContext,"Driver_List_Update",true);

								// With a last name the stored name is the trimmed first and last
								// names joined by one space; otherwise it is the trimmed first
								// name alone.
								if (response_driver_reg_body.getDriver().getLastName()!=null) {
									PreferenceManager.setStringPreference(appContext, "DriverName", response_driver_reg_body.getDriver().getFirstName().trim() + " " + response_driver_reg_body.getDriver().getLastName().trim());
								}
								else {
									PreferenceManager.setStringPreference(appContext, "DriverName", response_driver_reg_body.getDriver().getFirstName().trim()+"");
								}
								PreferenceManager.setStringPreference(appContext,Constant.NEW_DRIVER_REG_ID, response_driver_reg_body.getDriver().getId().trim()+"");

							// A form that has left its activity (closed or rotated meanwhile) opens
							// nothing; the driver is saved all the same.
							if (isAdded()) {
								startActivity(new Intent(appContext,UploadDriverDocumentsActivity.class));

								//call DriverFragment
								Fragment driverFragment = new DriverFragment();
								android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
								android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
								fragmentTransaction.replace(R.id.frame_container, driverFragment);
								// Adding the transaction to the back stack means pressing back returns
								// from the driver list to this form. The answer may come while the app is
								// in the background, after its state was saved.
								fragmentTransaction.addToBackStack(null);
								fragmentTransaction.commitAllowingStateLoss();
							}

							// The success toast shows whether or not the screens were opened.
							toast =  CToast.show(appContext, R.string.driver_registration_successful, Toast.LENGTH_LONG);
						} else {
							toast =  CToast.show(appContext, R.string.driver_registration_failed, Toast.LENGTH_LONG);
						}
					} else {
						toast =  CToast.show(appContext, R.string.driver_registration_failed, Toast.LENGTH_LONG);
					}
					//Stop progress and overlay
					progressLayout.setVisibility(View.GONE);
					invisibleOverlay.dismiss();
				}

				@Override
				public void onFailure(Throwable t) {
					// Network or conversion failures land here; only the message is printed and a
					// general error toast shown.
					System.out.println("Driver Reg OnFailer: " + t.getMessage());
					toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

					//Stop progress and overlay
					progressLayout.setVisibility(View.GONE);
					invisibleOverlay.dismiss();
				}
			});

		}
		else {
			toast =  CToast.show(appContext, R.string.check_network, Toast.LENGTH_LONG);
		}
	}


}
