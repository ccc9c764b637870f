/*
 * Shows a driver's profile in a two-tab pager (driver info and driver documents) under a toolbar
 * with a back arrow. onCreate applies the saved language, creates the network service and toolbar,
 * then branches on the FROM extra. From the driver screen, the Driver object arrives serialized in
 * the intent and the pager is built at once. From a notification only a driver id arrives, so
 * fetchDriverData loads the Driver from the server and builds the pager inside the response
 * callback. The two layouts sit in static fields and mDriverDetails is public, so each can be read
 * from outside this instance.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.UpdateDriverTabsPagerAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Driver;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.ProgressHUD;
import in.rallenix.utility.Util;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UpdateDriverHomeActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private Toolbar mToolbar;
    public ViewPager viewPagerDriverInfo;
    private UpdateDriverTabsPagerAdapter TAdapter;
    TabLayout tabs;
    /**
     * Passed to the adapter together with no_of_tabs; the two must agree, here two titles for two
     * tabs.
     */
    CharSequence Tabs_Titles[]={"Driver Info","Driver Documents"};
    int no_of_tabs = 2;
    private Context appContext;
    private CommonNetworkService networkService;
    private String TAG = UpdateDriverHomeActivity.class.getSimpleName();
    /**
     * Static, so each new instance overwrites them and they stay referenced after the activity
     * that set them is gone.
     */
    public static RelativeLayout expandedImageLayout, filePicker;
    ProgressHUD progress;
    private Toast toast;

    /** Driver model details*/
    public Driver mDriverDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_update_driver);
        appContext = this;
        Util.setLocale(appContext,PreferenceManager.getLangPreferences(appContext,"language"));
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        expandedImageLayout = (RelativeLayout) findViewById(R.id.expanded_image_layoutUDDF);
        filePicker = (RelativeLayout) findViewById(R.id.layoutActionSheetUDDF);
        // Needs the inflated layout to find the toolbar, so it must follow setContentView.
        setActionBar();
        Intent i = this.getIntent();
        if(i != null){
            Bundle b = getIntent().getExtras();
            String param = b.getString(IntentConstants.FROM);
            // Any FROM value other than these two leaves the pager unbuilt, so only the toolbar
            // shows.
            if(param.equalsIgnoreCase(IntentConstants.FROM_DRIVER)) {
                mDriverDetails = (Driver) getIntent().getSerializableExtra(
                        "DriverDetails");
                initComponent();
            } else if(param.equalsIgnoreCase(IntentConstants.FROM_NOTIFICATION)){
                String driverId = b.getString(IntentConstants.DRIVER_ID);
                // Unlike the branch above, the pager is built later, in the fetch callback, once
                // the driver has arrived.
                fetchDriverData(driverId);
            }
        }
    }

    private void fetchDriverData(String driverId) {
        String authToken = PreferenceManager.getStringPreferences(this,
                Constant.USER_TOKEN);
        System.out.println("Sam : Driver Id "+driverId );
        // The cancel listener does nothing, so the request keeps running whatever happens to the
        // dialog.
        progress = ProgressHUD.show(this, "Please wait...", true, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        Call<Driver> call = networkService.getDriverDetails(driverId, authToken, "android", "created_at:-1");
        // enqueue returns at once; Retrofit delivers the callbacks on the Android main thread,
        // which lets them dismiss the dialog and build views.
        call.enqueue(new Callback<Driver>() {
            @Override
            public void onResponse(Response<Driver> response, Retrofit retrofit) {
                if(progress.isShowing() && progress != null){
                    progress.dismiss();
                }
                // A reply without a body, such as an error status, closes the dialog but builds
                // nothing and shows no message.
                if(response.body() != null) {
                    mDriverDetails = response.body();
                    initComponent();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(progress.isShowing() && progress != null){
                    progress.dismiss();
                }
                // A network failure is only logged; the user is left on the empty screen.
                Log.d(TAG, "failure on driver data fetch for notif");
            }
        });
    }

    /** Driver details view pager*/
    private void initComponent() {
        // Builds a new adapter each time it is called; reached only after mDriverDetails has been
        // assigned.
        viewPagerDriverInfo = (ViewPager) findViewById(R.id.pager);
        TAdapter = new UpdateDriverTabsPagerAdapter(getSupportFragmentManager(), Tabs_Titles, no_of_tabs);
        viewPagerDriverInfo.setAdapter(TAdapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPagerDriverInfo.setCurrentItem(0);
        // The tab labels come from the adapter's page titles, which it was given as Tabs_Titles.
        tabs.setupWithViewPager(viewPagerDriverInfo);
        TAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's back arrow arrives as android.R.id.home and is handled as a back press;
        // any other item goes to the superclass.
        boolean result = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Method to set custom actionbar
     */
    private void setActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        // Hides the default title so the custom heading set below is the only text in the toolbar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator((R.drawable.back_arrow));
        ((CustomTextView) (mToolbar.findViewById(R.id.txtHeading))).setVisibility(View.VISIBLE);
        ((CustomTextView) (mToolbar.findViewById(R.id.txtHeading))).setText("Driver Profile");
    }
}
