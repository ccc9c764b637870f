/*
 * Shows a truck's details in a two-tab pager (truck info and truck documents) under a toolbar with
 * a back arrow. onCreate applies the saved language, looks up the two layouts, creates the network
 * service and toolbar, and then branches on the FROM extra. When opened from the truck screen, the
 * Truck comes serialized in the intent and the pager is built immediately. When opened from a
 * notification, only a truck id comes, and fetchTruckData loads the Truck from the server and
 * builds the pager in its callback.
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

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.TruckUpdateTabsPagerAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Truck;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.ProgressHUD;
import in.rallenix.utility.Util;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UpdateTruckHomeActivity extends AppCompatActivity {
    private ActionBar actionBar;
    private Toolbar mToolbar;
    public ViewPager viewPager;
    private TruckUpdateTabsPagerAdapter TAdapter;
    TabLayout tabs;
    /**
     * Must hold as many titles as no_of_tabs, since both go to the adapter.
     */
    CharSequence Tabs_Titles[] = {"Truck Info", "Truck Documents"};
    int no_of_tabs = 2;
    private Context appContext;
    private CommonNetworkService networkService;
    private String TAG = UpdateTruckHomeActivity.class.getSimpleName();
    ProgressHUD progress;

    /**
     * Truck model details
     */
    public Truck mTruckDetails;

    /**
     * Static fields shared by all instances; the latest onCreate wins.
     */
    public static RelativeLayout expandedImageLayout, filePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_truck_home);
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        expandedImageLayout = (RelativeLayout) findViewById(R.id.expanded_image_layoutUDDF);
        filePicker = (RelativeLayout) findViewById(R.id.layoutActionSheetUDDF);

        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        setActionBar();
        Intent i = this.getIntent();
        if (i != null) {
            Bundle b = getIntent().getExtras();
            String param = b.getString(IntentConstants.FROM);
            // Other FROM values build neither the pager nor a fetch, leaving only the toolbar.
            if (param.equalsIgnoreCase(IntentConstants.FROM_TRUCK)) {
                mTruckDetails = (Truck) getIntent().getSerializableExtra(
                        "TruckDetails");
                initComponent();
            } else if (param.equalsIgnoreCase(IntentConstants.FROM_NOTIFICATION)) {
                String truckId = b.getString(IntentConstants.TRUCK_ID);
                // The pager waits for the reply; see the callback below.
                fetchTruckData(truckId);
            }
        }
    }

    private void fetchTruckData(String truckId) {
        String authToken = PreferenceManager.getStringPreferences(this,
                Constant.USER_TOKEN);
        progress = ProgressHUD.show(this, "Please wait...", true, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        // The last two arguments are fixed values sent with every request.
        Call<Truck> call = networkService.getTruckDetail(truckId, authToken, "android", "created_at:-1");
        // Asynchronous; the callbacks run on the Android main thread, so they may touch the dialog
        // and views.
        call.enqueue(new Callback<Truck>() {
            @Override
            public void onResponse(Response<Truck> response, Retrofit retrofit) {
                if(progress.isShowing() && progress != null){
                    progress.dismiss();
                }
                // No body means nothing is shown beyond the toolbar, with no error message.
                if(response.body() != null) {
                    mTruckDetails = response.body();
                    initComponent();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(progress.isShowing() && progress != null){
                    progress.dismiss();
                }
                // Only logged; the screen stays empty after the dialog closes.
                Log.d(TAG, "failure on truck data fetch for notif");
            }
        });
    }

    /**
     * Trucks details view pager
     */
    private void initComponent() {
        // Called only once mTruckDetails is set, either from onCreate or from the fetch callback.
        viewPager = (ViewPager) findViewById(R.id.pager);
        TAdapter = new TruckUpdateTabsPagerAdapter(getSupportFragmentManager(), Tabs_Titles, no_of_tabs);
        viewPager.setAdapter(TAdapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager.setCurrentItem(0);
        // Labels the tabs from the adapter's page titles.
        tabs.setupWithViewPager(viewPager);
        TAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // true marks the back arrow as handled here; other items take the superclass result.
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
        // Unlike the driver screen, the default title is left enabled, so it may show next to the
        // custom heading.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator((R.drawable.back_arrow));
        ((CustomTextView) (mToolbar.findViewById(R.id.txtHeading))).setVisibility(View.VISIBLE);
        ((CustomTextView) (mToolbar.findViewById(R.id.txtHeading))).setText("Truck Updatation");
    }
}
