/*
 * Launch screen that goes full-screen, resets the "TAB_REQ" preference and asks for five runtime
 * permissions before routing anywhere. Once all five are granted, setSplashData checks
 * connectivity. When online, it starts push registration in the background and, after two seconds,
 * opens home, intro or language selection based on the saved login flag and language. When
 * offline, it opens the intro after two seconds. Background registration compares the new token
 * with the stored one, saves a changed token and, for a logged-in user, sends it to the server
 * through a Retrofit call.
 */
package in.rallenix.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.response.UserApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.PreferenceManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public final class SplashActivity extends AppCompatActivity {
    private String TAG = SplashActivity.class.getSimpleName();
    private Context appContext;
    private GoogleCloudMessaging gcm;
    /**
     * Request code passed to the Play Services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Holds the token saved by an earlier registration; it is read on the background thread and
     * compared with the token just obtained.
     */
    private String gcmID;
    private ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this runs ahead of
        // setContentView and super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.appContext = this;
        // Reset to 0 on every launch, so each cold start begins from the same tab state.
        PreferenceManager.setIntegerPreference(appContext, "TAB_REQ", 0);
        // Navigation only continues through this check; no screen is opened until permissions are
        // resolved.
        checkPermissions();
        System.out.println("Alex : GCM " + PreferenceManager.getStringPreferences(getApplicationContext(), "gcm_reg_key"));
    }

    public void checkPermissions() {
        // Routing starts at once only if all five permissions are already granted; if even one is
        // missing, all five are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            setSplashData();

        } else {
            // Request code 111 is matched in onRequestPermissionsResult, and the array order fixes
            // which grantResults index belongs to which permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Indexes 0 to 4 follow the order of the requested array, and all five must be
                // granted. Any denial, or an empty result from an interrupted request, finishes
                // the activity without navigating.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&  grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                    setSplashData();
                } else {
                    finish();
                }
                return;
            }
        }
    }

    private void setSplashData() {
        cd = new ConnectionDetector(appContext);
        // Push registration is attempted only when a connection is present.
        if (cd.isConnectedInternet()) {
            registerForGCM();
            // Registration runs in parallel with this two-second delay, and navigation does not
            // wait for it to complete.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // A logged-in user goes to home. Otherwise a non-empty saved language leads to
                    // the intro slides, and an empty one to language selection.
                    if (PreferenceManager.getBooleanPreferences(appContext, Constant.isLogin)) {
                        startActivity(new Intent(appContext, DrawerHomeActivity.class));
                    } else {
                        if (PreferenceManager.getLangPreferences(appContext, "language").length() > 0) {
                            Intent introIntent = new Intent(appContext, AppIntroSlideActivity.class);
                            startActivity(introIntent);
                        } else {
                            Intent languageIntent = new Intent(appContext, LanguageActivity.class);
                            startActivity(languageIntent);
                        }
                    }
                    // Finishing here keeps the splash screen off the back stack.
                    finish();
                }
            }, 2000L);
        } else {
            // The offline path skips the login and language checks and always opens the intro.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent introIntent = new Intent(appContext, AppIntroSlideActivity.class);
                    startActivity(introIntent);
                    finish();
                }
            }, 2000L);
        }
    }

    private void registerForGCM() {
        if (checkPlayServices()) {
            registerInBackground();
        }
    }

    /**
     * Returns true only when Play Services reports SUCCESS. A user-recoverable error also shows a
     * resolution dialog, but the result is still false, so registration is skipped on this launch.
     */
    private boolean checkPlayServices() {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private void registerInBackground() {
        // Registration is a blocking network call, so it runs on an AsyncTask rather than the main
        // thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The messaging instance is created lazily and then reused for the life of
                    // this activity.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                        Log.d(TAG, "gcm instance created");
                    }
                    gcmID = PreferenceManager.getStringPreferences(getApplicationContext(), "gcm_reg_key");
                    String id = gcm.register("YOUR_GCM_SENDER_ID");
                    System.out.println("Alex New GCM ID : " + id);
                    // An unchanged token needs no action. A changed token is saved and, for a
                    // logged-in user, reported to the server.
                    if (gcmID.equalsIgnoreCase(id)) {
                        // Do Nothing if gcmID is same.
                    } else {
                        System.out.println("Alex  New GCM ID : " + id);
                        // The new token is stored before the server call, so a failed upload is
                        // not retried on a later launch unless the token changes again.
                        PreferenceManager.setStringPreference(getApplicationContext(), "gcm_reg_key", id);
                        if (PreferenceManager.getBooleanPreferences(appContext, Constant.isLogin)) {
                            updateGCMIDonServer();
                            Log.d(TAG, "update GCMID called on server");
                        }
                    }
                    System.out.println("Alex : GCM ID : " + gcmID);
                } catch (IOException ex) {
                    // If registration throws, the stored token and server state stay as they were.
                    ex.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    /**
     * The body sent is {"devices": {osVersion, appVersion, dtype, token, IMEI}}, IMEI only when the
     * phone-state permission is granted. For example, on API 23 osVersion is "23".
     */
    private void updateGCMIDonServer() {
        final CommonNetworkService networkService = ServiceGenerator.createService(CommonNetworkService.class);
        JSONObject jObjCreate = new JSONObject();
        JSONArray jArray = new JSONArray();
        JSONObject jObj = new JSONObject();
        // The app version is sent as this fixed string, not read from the package.
        String appVersion = "2.1.8";
        int currentAndroidVersion = android.os.Build.VERSION.SDK_INT;

        TelephonyManager telephone_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            jObj.put("osVersion", String.valueOf(currentAndroidVersion));
            jObj.put("appVersion", appVersion);
            jObj.putOpt("dtype", "android");
            jObj.putOpt("token", PreferenceManager.getStringPreferences(appContext, "gcm_reg_key")
            );
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                jObj.putOpt("IMEI", telephone_manager.getDeviceId());
            }
            jArray.put(jObj);
            jObjCreate.putOpt("devices", jObj);

            System.out.println("jArray for info: " + jArray);
            System.out.println("Object making is: " + jObjCreate);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The user id and session token from preferences identify the account the device record
        // belongs to.
        Call<UserApiResponse> call = networkService.updateGCMID(PreferenceManager.getStringPreferences(appContext, Constant.USER_ID),

                PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN),
                jObjCreate
        );

        call.enqueue(new Callback<UserApiResponse>() {
            @Override
            public void onResponse(Response<UserApiResponse> response, Retrofit retrofit) {
                UserApiResponse responseBody = response.body();
                // Success is logged only when the body is non-null and its status equals "OK",
                // ignoring case; any other reply is silently ignored.
                if (responseBody != null && responseBody.getStatus().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "GCM re-registration successful");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures are only logged, with no retry.
                Log.d(TAG, "GCM re-registartion failed");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling so the splash activity is
        // closed.
        finish();
    }
}
