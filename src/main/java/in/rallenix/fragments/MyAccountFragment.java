/*
 * Fragment for the account screen: rows open the bank, profile and document activities, radio
 * buttons switch the app language, one row logs out and another opens a change-password dialog.
 * onCreateView inflates the layout and binds views, then onResume builds the Retrofit service and
 * checks the radio button matching the stored language, so language handling depends on that
 * order. Logout posts device details through AQuery and, on an OK status, clears preferences and
 * returns to LoginActivity; the password change goes through Retrofit. Both requests show a
 * progress overlay that each response path hides.
 */
package in.rallenix.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.activities.BankDetailsActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.LoginActivity;
import in.rallenix.activities.ProfileDetailsActivity;
import in.rallenix.activities.UploadDocumentsActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyAccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Used only for the device id sent with logout.
     */
    TelephonyManager telephone_manager;
    private View rootView;
    private Context appContext;
    private CommonNetworkService networkService;
    private RelativeLayout progressMini, progressFull;
    private ConnectionDetector cd;
    /**
     * Holds the most recent CToast shown by password validation or the password request.
     */
    private Toast toast;
    private String TAG = MyAccountFragment.class.getSimpleName();
    /**
     * Replaced on each showChangePasswordDialog call; the cancel, submit and server-call code all
     * read the latest one.
     */
    private Dialog changePassDialog;
    @Bind(R.id.rbenglish)
    RadioButton radiobuttonenglish;
    @Bind(R.id.rbhindi)
    RadioButton radiobuttonhindi;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        appContext = getActivity();
        // Binding here fills the two radio buttons before onResume reaches initComponents, which
        // checks one of them.
        ButterKnife.bind(this, rootView);


        getActivity().setTitle(R.string.title_activity_my_account);
        // Called again from onResume; setting the same listener again only replaces it.
        setClickListeners();

        telephone_manager = (TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        progressFull = ((RelativeLayout) rootView.findViewById(R.id.rl_progressbar));
        progressMini = ((RelativeLayout) rootView.findViewById(R.id.progresscircle));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_activity_my_account);
        initComponents();
        setClickListeners();
    }

    /**
     * networkService is rebuilt on every resume and is only used by callServerUpdatePassword.
     */
    private void initComponents() {
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        // A stored value of "en" checks English; any other non-blank value, and a blank one,
        // checks Hindi, so Hindi is the default.
        if (PreferenceManager.getLangPreferences(appContext, "language").trim().length() > 0) {
            if (PreferenceManager.getLangPreferences(appContext, "language")
                    .equalsIgnoreCase("en")) {
                radiobuttonenglish.setChecked(true);
            } else
                radiobuttonhindi.setChecked(true);
        } else
            radiobuttonhindi.setChecked(true);

    }


    private void setClickListeners() {
        rootView.findViewById(R.id.layout_bankdetailsmyacc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_ProfileDetailsmyacc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_uploaddocumentsmyacc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_logoutmyacc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_changepassword).setOnClickListener(this);
        rootView.findViewById(R.id.rbenglish).setOnClickListener(this);
        rootView.findViewById(R.id.rbhindi).setOnClickListener(this);
    }

    /**
     * Dispatches by view id; the password buttons reach here because showChangePasswordDialog
     * registers this fragment on the dialog's buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_uploaddocumentsmyacc) {
            startActivity(new Intent(appContext, UploadDocumentsActivity.class));
        } else if (v.getId() == R.id.layout_bankdetailsmyacc) {
            startActivity(new Intent(appContext, BankDetailsActivity.class));
        } else if (v.getId() == R.id.layout_ProfileDetailsmyacc) {
            startActivity(new Intent(appContext, ProfileDetailsActivity.class));
        } else if (v.getId() == R.id.layout_changepassword) {
            showChangePasswordDialog();
        } else if (v.getId() == R.id.txtlogoutmyacc || v.getId() == R.id.layout_logoutmyacc) {
            try {
                loginLogout();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rbenglish) {
            englishbuttonclicked();
        } else if (v.getId() == R.id.rbhindi) {
            hindibuttonclicked();
        } else if (v.getId() == R.id.btnCancelPassw) {
            cancelPasswPress();
        } else if (v.getId() == R.id.btnSubmitPassw) {
            // The dialog is dismissed only when validation passes, so a rejected entry leaves it
            // open for correction; the server call then reads the fields from that dialog.
            boolean isValidPass = makeValidationPasswordEntry();
            if (isValidPass) {
                changePassDialog.dismiss();
                callServerUpdatePassword();
            }
        }
    }

    /**
     * The preference is written and the locale refreshed only when English is not already stored,
     * so clicking the active language just re-checks the button.
     */
    private void englishbuttonclicked() {
        radiobuttonenglish.setChecked(true);
        if (!PreferenceManager.getLangPreferences(appContext, "language").trim().equalsIgnoreCase("en")) {
            Log.d(TAG, "changed to english");
            PreferenceManager.setLangPreference(appContext, "language", "en");
            Util.setLocaleRefresh(appContext, "en", DrawerHomeActivity.class);
        }

    }

    /**
     * Mirror of englishbuttonclicked for the code "hi".
     */
    public void hindibuttonclicked() {
        radiobuttonhindi.setChecked(true);
        if (!PreferenceManager.getLangPreferences(appContext, "language").trim().equalsIgnoreCase("hi")) {
            Log.d(TAG, "changed to hindi");
            PreferenceManager.setLangPreference(appContext, "language", "hi");
            Util.setLocaleRefresh(appContext, "hi", DrawerHomeActivity.class);
        }

    }

    /**
     * The request body has the stored mobile and a devices object with platform, SDK level, app
     * version string, push token and, when granted, the device id; the stored user token goes in
     * the Authorization header as it is.
     */
    public void loginLogout() throws JSONException {
        progressFull.setVisibility(View.VISIBLE);
        AQuery aq = new AQuery(appContext);
        JSONObject jObjCreate = new JSONObject();

        jObjCreate.putOpt("mobile", PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE));
        String appVersion = "2.1.8";
        int currentAndroidVersion = Build.VERSION.SDK_INT;

        JSONObject jObj = new JSONObject();
        jObj.put("dtype", "android");
        jObj.put("osVersion", String.valueOf(currentAndroidVersion));
        jObj.put("appVersion", appVersion);
        jObj.put("token", PreferenceManager.getStringPreferences(appContext, "gcm_reg_key"));
        // getDeviceId needs READ_PHONE_STATE, so the IMEI key is left out when the permission is
        // not granted rather than risking a SecurityException.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            jObj.put("IMEI", telephone_manager.getDeviceId());
        }

        jObjCreate.putOpt("devices", jObj);
        String url = "https://fleetapp.example:3000/auth/logout";

        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN));
        header.put("Content-Type", "application/json");

        aq.post(url, jObjCreate, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                try {
                    if (jObj != null) {
                        // Only the exact string OK logs out: preferences are cleared,
                        // LoginActivity is started and the host activity is finished so back does
                        // not return here.
                        if (jObj.getString("status").equals("OK")) {
                            PreferenceManager.clearPreference(appContext);
                            startActivity(new Intent(appContext, LoginActivity.class));
                            getActivity().finish();
                        } else {
                            String error_message = jObj.getString("error_message");
                            Toast.makeText(appContext, error_message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(appContext, R.string.internet_slow, Toast.LENGTH_LONG).show();
                    }
                    progressFull.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressFull.setVisibility(View.GONE);
                }
            }
        }.headers(header));
    }


    /**
     * A new dialog is created each time, with this fragment as the click listener for its submit
     * and cancel buttons.
     */
    private void showChangePasswordDialog() {
        changePassDialog = Util.createDialog(appContext, R.layout.dialog_change_password);
        changePassDialog.findViewById(R.id.btnSubmitPassw).setOnClickListener(this);
        changePassDialog.findViewById(R.id.btnCancelPassw).setOnClickListener(this);
        changePassDialog.show();
    }

    private void cancelPasswPress() {
        changePassDialog.dismiss();
    }

    /**
     * The trimmed new password must have at least four characters and equal the trimmed
     * confirmation; only the first failing rule shows a toast. For example "abc" fails on length,
     * while "abcd" against "abce" fails on matching. The old password is not checked here.
     */
    private boolean makeValidationPasswordEntry() {
        String newPassw = ((EditText) changePassDialog.findViewById(R.id.newpassword)).getText().toString().trim();
        String confirmPassw = ((EditText) changePassDialog.findViewById(R.id.confirmpassword)).getText().toString().trim();

        boolean eligible = true;
        if (newPassw.length() < 4) {
            eligible = false;
            toast = CToast.show(appContext, R.string.choose_bigger_passw, Toast.LENGTH_LONG);
        } else if (!(newPassw.equals(confirmPassw))) {
            eligible = false;
            toast = CToast.show(appContext, R.string.password_dont_match, Toast.LENGTH_LONG);
        }
        return eligible;
    }

    /**
     * Sends old_pass and new_pass with the stored token through networkService; the overlay is
     * shown before enqueue and hidden in every callback path.
     */
    private void callServerUpdatePassword() {
        HashMap<String, String> hashMapToPut = new HashMap<String, String>();
        String oldPassW = ((EditText) changePassDialog.findViewById(R.id.oldpassword)).getText().toString().trim();
        String newPassw = ((EditText) changePassDialog.findViewById(R.id.newpassword)).getText().toString().trim();
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        hashMapToPut.put("old_pass", oldPassW);
        hashMapToPut.put("new_pass", newPassw);
        Call<JsonObject> call = networkService.updatePassword(jwt, hashMapToPut);
        progressMini.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                try {
                    progressMini.setVisibility(View.GONE);
                    // A 200 shows the body's message; any other code parses errorBody as JSON and
                    // shows its error_message. Reading or parsing failures leave no toast.
                    if (response.code() == 200) {
                        Log.d(TAG, "update passw success response" + response.body().toString());
                        String message = response.body().get("message").toString();
                        toast = CToast.showS(appContext, message, Toast.LENGTH_LONG);
                    } else {
                        JSONObject objError = new JSONObject(response.errorBody().string());
                        String error_msg = objError.getString("error_message");
                        toast = CToast.showS(appContext, error_msg, Toast.LENGTH_LONG);
                    }

                } catch (IOException e) {
                    progressMini.setVisibility(View.GONE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    progressMini.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // onFailure covers requests that got no usable HTTP response, shown as the
                // slow-internet message.
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
                Log.d(TAG, "password update failed" + t.getMessage());
                progressMini.setVisibility(View.GONE);

            }
        });

    }


}
