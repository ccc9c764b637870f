/*
 * Shows a form for editing an existing driver's profile, fills it from the host activity's driver
 * details, and sends the edited values to the server. onAttach stores the host activity, and
 * onCreateView then resets the shared model and calls initComponent, which reads that activity's
 * details, so it relies on onAttach having run first. Tapping the expiry field opens
 * DatePickerFragment, which writes an accepted date into the static model and the static expiry
 * field. Tapping the register button validates the form, copies the fields into that same model
 * and enqueues a Retrofit update call whose callbacks report the result.
 */
package in.rallenix.fragments.mydrivers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.model.DriverRegistrationModel;
import in.rallenix.response.DriverRegApiResponse;
import in.rallenix.services.UpdateDriverProfileService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.CustomProgressDialog;
import in.rallenix.utility.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UpdateDriverProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are static so the static DatePickerFragment can read and write them. Each
     * onCreateView starts the form from a new model.
     */
    private static Context appContext;
    /**
     * Holds the last date seen. initComponent sets it from the server value, and onDateSet sets it
     * from the picker before checking it, so a rejected past date is still left here.
     */
    private static Date chosenDate;
    private static Boolean isSetDLDate = false;
    private static DriverRegistrationModel driver_reg_model = new DriverRegistrationModel();
    /**
     * mDisplayFormatter is the on-screen format. mServerDateFormatter reads the server date part.
     */
    SimpleDateFormat mDisplayFormatter = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat mServerDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    ConnectionDetector cd;
    UpdateDriverHomeActivity mActivityDriverHome;
    private View rootView;
    private CToast toast;
    private CustomProgressDialog progressDialog;
    /**
     * Assigned in initComponent and static so the picker can write to it. A picked date therefore
     * goes into the view of the most recently created form.
     */
    private static CustomEditText cedtDLexpiry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_update_driver_profile,
                container, false);
        appContext = getActivity();
        // A fresh model on each view creation keeps values from an earlier form out of the
        // request. The expiry date enters the model only through the picker; the server date
        // filled in by initComponent is shown in the field but never copied into the model.
        driver_reg_model = new DriverRegistrationModel();
        initComponent();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an UpdateDriverHomeActivity, or this cast throws ClassCastException.
        // Its mDriverDetails and viewPagerDriverInfo are used later.
        mActivityDriverHome = (UpdateDriverHomeActivity) activity;
    }

    private void initComponent() {
        // Used only in onClick, for the network check that runs after the field checks.
        cd = new ConnectionDetector(appContext);
        rootView.findViewById(R.id.btnRegisterNow).setOnClickListener(this);
        rootView.findViewById(R.id.edtDLExpireDate).setOnClickListener(this);

        CustomEditText etFullName = (CustomEditText) rootView.findViewById(R.id.edtDriverFullName);
        // The full name is first + " " + last, or just first when last is null. When first is null
        // the field stays blank, even if a last name exists.
        if(mActivityDriverHome.mDriverDetails.getFirstName()!= null){
            if(mActivityDriverHome.mDriverDetails.getLastName()!= null)
                etFullName.setText(mActivityDriverHome.mDriverDetails.getFirstName() + " " + mActivityDriverHome.mDriverDetails.getLastName());
            else
                etFullName.setText(mActivityDriverHome.mDriverDetails.getFirstName());

        }

        // Kept in the static field so DatePickerFragment.onDateSet can set its text.
        cedtDLexpiry = (CustomEditText) rootView.findViewById(R.id.edtDLExpireDate);

        CustomEditText etLicense = (CustomEditText) rootView.findViewById(R.id.edtLicense);
        if(mActivityDriverHome.mDriverDetails.getLicenseNo()!= null){
            etLicense.setText(mActivityDriverHome.mDriverDetails.getLicenseNo());
        }
        CustomEditText etMobile = (CustomEditText) rootView.findViewById(R.id.edtDriverMobile);
        if(mActivityDriverHome.mDriverDetails.getMobile()!= null){
            etMobile.setText(mActivityDriverHome.mDriverDetails.getMobile().toString());
        }
        CustomEditText etFatherName = (CustomEditText) rootView.findViewById(R.id.edtFathername);

        if(mActivityDriverHome.mDriverDetails.getFatherName()!= null){
            etFatherName.setText(mActivityDriverHome.mDriverDetails.getFatherName());
        }
        CustomEditText etAddress1 = (CustomEditText) rootView.findViewById(R.id.edtAddress1);
        if(mActivityDriverHome.mDriverDetails.getAddressLine1()!= null){
            etAddress1.setText(mActivityDriverHome.mDriverDetails.getAddressLine1());
        }
        CustomEditText etAddress2 = (CustomEditText) rootView.findViewById(R.id.edtAddress2);
        if(mActivityDriverHome.mDriverDetails.getAddressLine2()!= null){
            etAddress2.setText(mActivityDriverHome.mDriverDetails.getAddressLine2().toString());
        }
        CustomEditText etCity = (CustomEditText) rootView.findViewById(R.id.edtCity);
        if(mActivityDriverHome.mDriverDetails.getCity()!= null){
            etCity.setText(mActivityDriverHome.mDriverDetails.getCity());
        }
        CustomEditText etDistrict = (CustomEditText) rootView.findViewById(R.id.edtDistrict);
        if(mActivityDriverHome.mDriverDetails.getDistrict()!= null){
            etDistrict.setText(mActivityDriverHome.mDriverDetails.getDistrict());
        }
        CustomEditText etPincode = (CustomEditText) rootView.findViewById(R.id.edtPincode);
        // A pincode of 0 counts as absent, so the field is left empty rather than showing "0".
        if(mActivityDriverHome.mDriverDetails.getPincode()!= null && mActivityDriverHome.mDriverDetails.getPincode()!=0){
            etPincode.setText(mActivityDriverHome.mDriverDetails.getPincode().toString());
        }
        CustomEditText etState = (CustomEditText) rootView.findViewById(R.id.edtState);
        if(mActivityDriverHome.mDriverDetails.getState()!= null){
            etState.setText(mActivityDriverHome.mDriverDetails.getState().toString());
        }
        try{
            CustomEditText edtDLExpireDate = (CustomEditText) rootView.findViewById(R.id.edtDLExpireDate);
            if(mActivityDriverHome.mDriverDetails.getDlExpiryDate()!= null){

                // The part before "T" is kept, so a value shaped like yyyy-MM-ddThh:mm:ss yields
                // yyyy-MM-dd, which is then shown as dd-MM-yyyy. A value that does not parse
                // throws, and the catch below leaves the field empty and chosenDate unchanged.
                Date mDateDlExpire = mServerDateFormatter.parse(mActivityDriverHome.mDriverDetails.getDlExpiryDate().split("T")[0]);
                chosenDate = mDateDlExpire;
                edtDLExpireDate.setText(""+mDisplayFormatter.format(mDateDlExpire));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.edtDLExpireDate:
                try {
                    // Each tap opens a new picker; the chosen date comes back through the static
                    // fields, not through this method.
                    showDatePickerDialog(rootView.findViewById(R.id.edtDLExpireDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnRegisterNow:
                String strFullName = ((CustomEditText) rootView.findViewById(R.id.edtDriverFullName)).getText().toString().trim();
                String strLicense = ((CustomEditText) rootView.findViewById(R.id.edtLicense)).getText().toString().trim();
                String strMobile = ((CustomEditText) rootView.findViewById(R.id.edtDriverMobile)).getText().toString().trim();
                long numMobile = 0L;


                String strFatherName = ((CustomEditText) rootView.findViewById(R.id.edtFathername)).getText().toString().trim();
                String strAddress1 = ((CustomEditText) rootView.findViewById(R.id.edtAddress1)).getText().toString().trim();
                String strAddress2 = ((CustomEditText) rootView.findViewById(R.id.edtAddress2)).getText().toString().trim();
                String strState = ((CustomEditText) rootView.findViewById(R.id.edtState)).getText().toString().trim();
                String strCity = ((CustomEditText) rootView.findViewById(R.id.edtCity)).getText().toString().trim();
                String strDistrict = ((CustomEditText) rootView.findViewById(R.id.edtDistrict)).getText().toString().trim();
                String strPincode = ((CustomEditText) rootView.findViewById(R.id.edtPincode)).getText().toString().trim();
                long numPincode = 0L;
                // Both numbers are parsed before any validation. A blank field, or a mobile with
                // other characters than digits (refused below), leaves the value at 0.
                if (strMobile != null && strMobile.length() > 0 && TextUtils.isDigitsOnly(strMobile)) {
                    numMobile = Long.parseLong(strMobile);
                }
                if(strPincode != null && strPincode.length() > 0){
                    numPincode = Long.parseLong(strPincode);
                }
                // Only the first failing check shows a message. The order is name, mobile present,
                // mobile exactly 10 digits, license, then network. Father name, address, city,
                // district, state and pincode are not checked.
                if (strFullName.length() == 0) {
                    toast.show(appContext, R.string.name_blank, Toast.LENGTH_LONG);
                } else if (strMobile.length() == 0) {
                    toast.show(appContext, R.string.mobile_blank, Toast.LENGTH_LONG);
                } else if (strMobile.length() != 10 || !TextUtils.isDigitsOnly(strMobile)) {
                    toast.show(appContext, R.string.mobile_invalid, Toast.LENGTH_LONG);
                }else if (strLicense.length() == 0) {
                    toast.show(appContext, R.string.license_blank, Toast.LENGTH_LONG);
                }  else if (!cd.isConnectedInternet()) {
                    toast.show(appContext, R.string.check_network, Toast.LENGTH_LONG);
                }
                    else {
                // The whole trimmed full name goes into the first-name setter, and no last name is
                // set. numMobile is non-zero here, because the checks above passed only for 10
                // digits.
                driver_reg_model.setFirstName(strFullName);
                driver_reg_model.setLicenseNo(strLicense);
                driver_reg_model.setMobile(numMobile);

                driver_reg_model.setAddressLine1(strAddress1);
                driver_reg_model.setAddressLine2(strAddress2);
                driver_reg_model.setCity(strCity);
                driver_reg_model.setState(strState);
                driver_reg_model.setIsNew(false);
                driver_reg_model.setFatherName(strFatherName);
                driver_reg_model.setDistrict(strDistrict);
                // A blank pincode is sent as 0. In initComponent, 0 is the value treated as empty.
                driver_reg_model.setPincode(numPincode);

                // Shown before the call is enqueued and dismissed in both callbacks, so each
                // request path closes it.
                progressDialog = CustomProgressDialog.show(appContext, getString(R.string.please_wait), false);
                // The token stored under Constant.USER_TOKEN and the host's driver id are the
                // other arguments of the update call.
                String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
                String driverId = mActivityDriverHome.mDriverDetails.getId();
                UpdateDriverProfileService driverService = ServiceGenerator.createService(UpdateDriverProfileService.class);

                Call<DriverRegApiResponse> call = driverService.updateDriver(driverId, driver_reg_model, jwt);

                // enqueue returns at once. The result arrives later in onResponse or onFailure,
                // after onClick has returned.
                call.enqueue(new Callback<DriverRegApiResponse>() {
                    @Override
                    public void onResponse(Response<DriverRegApiResponse> response, Retrofit retrofit) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Retrofit gives a null body when the HTTP status is not a success, so
                        // both a non-success status and a status other than "OK" show the same
                        // failure toast.
                        DriverRegApiResponse response_driver_reg_body = response.body();
                        if (response_driver_reg_body != null) {

                                if (response_driver_reg_body.getStatus().equalsIgnoreCase("OK")) {
                                    // On success the Driver_List_Update flag is left set for later
                                    // readers, and the host's pager moves to page 1 before the
                                    // toast.
                                    PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", true);
                                    mActivityDriverHome.viewPagerDriverInfo.setCurrentItem(1);
                                    toast.show(appContext, R.string.driver_updated_success, Toast.LENGTH_LONG);
                                }
                                else {
                                    toast.show(appContext, R.string.driver_updated_failed, Toast.LENGTH_LONG);
                                }

                            }
                         else {
                            toast.show(appContext, R.string.driver_updated_failed, Toast.LENGTH_LONG);
                        }


                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Reached when the request could not complete, for example on a transport
                        // error. The server gave no answer here, unlike the failure toasts above.
                        toast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        System.out.println("Driver Reg OnFailer: " + t.getMessage());
                    }
                });
                break;
        } }
    }

    /*Date Picker Dialog*/
    public void showDatePickerDialog(View v) {
        // A new dialog fragment is made on each call, under the tag "datePicker".
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * A static nested class has no link to an outer instance. It reaches the form only through the
     * outer static fields, which the current form set.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always starts at today, not at the date already chosen.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                final Calendar c = Calendar.getInstance();
                // DatePicker months run from 0, so month 2 becomes 3 before parsing.
                int chosenmonth = month + 1;
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                // Formatting today and parsing it back drops the time of day. Today at 15:30
                // becomes today at 00:00, so picking today compares equal and is accepted rather
                // than refused.
                String formattedDate = formatter.format(c.getTime());

                Date DateCurrent = formatter.parse(formattedDate);

                // Day and month are joined without zero padding. Day 5 with month index 2 gives
                // "5-3-" plus the year, which the dd-MM-yyyy pattern still parses.
                chosenDate = formatter.parse(String.valueOf(day) + "-" + String.valueOf(chosenmonth) + "-" + String.valueOf(year));

                // Only a date strictly before today is refused. The toast is centred vertically,
                // and the model and field keep their earlier values.
                if (chosenDate.compareTo(DateCurrent) < 0) {
                    Toast toast = Toast.makeText(appContext, R.string.expiry_date, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else {
                    isSetDLDate = true;
                    // Only accepted dates reach the model, so a later register tap sends the last
                    // date that passed this check.
                    driver_reg_model.setDlExpiryDate(chosenDate);
                    cedtDLexpiry.setText(""+formatter.format(chosenDate));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }
}
