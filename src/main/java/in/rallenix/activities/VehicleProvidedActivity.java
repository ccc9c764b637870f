/*
 * Shows the vehicle categories offered by the server, each with how many of the user's advertised
 * vehicles fall into it, and opens the sub-category screen for a tapped category. Every resume
 * rebuilds the list. It reads the user's vehicles from the USER_NON_CUST_VALUES preference,
 * fetches the category data when online, and fills two parallel lists: display strings for the
 * adapter and each category's vehicle array. onClick maps a row's position tag back into both
 * lists, so the two must be filled in the same order.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.adapter.VehicleCategoryAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleProvidedActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Context appContext;

    private ConnectionDetector cd;

    private RelativeLayout progressLayout;

    ArrayList<org.json.JSONObject> listCityObject;
    /**
     * Index i holds the server's vehicle array for the category described at index i of
     * listVehicleAdvertByUser.
     */
    ArrayList<org.json.JSONArray> listVehiclesInDatabase = new ArrayList<JSONArray>();
    /**
     * Display strings in the form category::advertisedCount::availableCount, handed to the
     * adapter. The list is cleared and refilled in place rather than replaced.
     */
    ArrayList<String> listVehicleAdvertByUser = new ArrayList<String>();
    JSONObject existingNonCustValuesObj = new JSONObject();
    /**
     * The user's advertised vehicles, taken from the vehicle_type array of the stored preference.
     * Each element is expected to carry a category.
     */
    JSONArray existingUserAdvertVehicleJSONArray = new JSONArray();
    ActionBar actionBar;
    Toolbar mToolbar;
    int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String from = this.getIntent().getStringExtra("FROM");
        if (from != null) {
            if (from.equalsIgnoreCase("MY_ADVERTISEMENT")) {
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
        setContentView(R.layout.activity_vehicles_provided);

        appContext = VehicleProvidedActivity.this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        initComponent();
    }

    /**
     * Initialization of all components.
     */
    private void initComponent() {
        cd = new ConnectionDetector(appContext);
        setActionBar();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Because this runs on every resume, coming back from the sub-category screen re-reads the
        // preference and fetches again, so the counts are refreshed.
        setVehicleInfo();
    }

    /**
     * Setting the vehicle info
     */
    private void setVehicleInfo() {

        listCityObject = new ArrayList<org.json.JSONObject>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A fresh adapter is made on each resume, wrapping the same listVehicleAdvertByUser
        // instance that later fetches refill.
        mAdapter = new VehicleCategoryAdapter(appContext, 1, listVehicleAdvertByUser, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        try {
            // If the preference does not parse, the exception is caught and
            // existingUserAdvertVehicleJSONArray keeps its previous content, which is empty on the
            // first run.
            existingNonCustValuesObj = new JSONObject(
                    PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES));
            if (existingNonCustValuesObj != null && existingNonCustValuesObj.length() > 0) {
                existingUserAdvertVehicleJSONArray = existingNonCustValuesObj.getJSONArray("vehicle_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, only a toast shows, and the rows keep whatever the last successful fetch put in
        // the lists.
        if (cd.isConnectedInternet()) {
            getVehicleListFromServer();
        } else {
            Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set click listeners of all components
     */
    private void setClickListeners() {

    }
    

    /**
     * Get vehicle list from server
     */
    public void getVehicleListFromServer() {
        progressLayout.setVisibility(View.VISIBLE);
        AQuery aq = new AQuery(appContext);
        String url = "https://app-server.example:3000/api/truckTypes/data/YOUR_API_KEY";
        aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                try {
                    if (jObj != null) {
                        // The status must equal OK exactly. Any other value shows the server's
                        // error_message instead.
                        if (jObj.getString("status").equals("OK")) {
                            // data maps each category name to the array of vehicles available in
                            // that category.
                            JSONObject jObectVehilesDatabase = jObj.getJSONObject("data");
                            prepareVehicleServiceAdvertisedData(jObectVehilesDatabase);
                        } else {
                            String error_message = jObj.getString("error_message");
                            Toast.makeText(appContext, error_message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
                    }
                    progressLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }

    /**
     * Prepare vehicle advertised data
     *
     * @param jObectVehilesDatabase
     */
    private void prepareVehicleServiceAdvertisedData(JSONObject jObectVehilesDatabase) {

        Iterator<String> iter = jObectVehilesDatabase.keys();
        // Both lists are cleared and appended together, so their indexes keep matching for
        // onClick.
        listVehicleAdvertByUser.clear();
        listVehiclesInDatabase.clear();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                if (this.existingUserAdvertVehicleJSONArray != null
                        && this.existingUserAdvertVehicleJSONArray.length() > 0) {
                    int vehicle_counter = 0;
                    for (int j = 0; j < existingUserAdvertVehicleJSONArray.length(); j++) {
                        // Counts the user's vehicles whose category equals this key, skipping
                        // blank elements. An element that is not an object with a category throws,
                        // and the catch below drops this whole category from both lists, since
                        // neither add has run yet.
                        if (existingUserAdvertVehicleJSONArray.get(j).toString().trim().length() > 0) {
                            if (this.existingUserAdvertVehicleJSONArray.getJSONObject(j).getString("category").trim()
                                    .equals(key)) {
                                vehicle_counter++;
                            }

                        }
                    }
                    // For a category Tipper with two matching user vehicles and five server
                    // entries, this adds Tipper::2::5.
                    listVehicleAdvertByUser.add(key + "::" + vehicle_counter + "::"
                            + (jObectVehilesDatabase.getJSONArray(key)).length());
                    listVehiclesInDatabase.add(jObectVehilesDatabase.getJSONArray(key));

                } else {
                    // With no stored user vehicles, every category gets an advertised count of 0.
                    listVehicleAdvertByUser.add(key + "::" + "0" + "::"
                            + (jObectVehilesDatabase.getJSONArray(key)).length());
                    listVehiclesInDatabase.add(jObectVehilesDatabase.getJSONArray(key));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // A single notify after the loop refreshes the adapter with the rebuilt list.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonlayoutVehicleProvided:
                // The row's tag holds its position as text, and that index selects the same
                // category from both lists.
                int pos = Integer.parseInt(v.getTag().toString());
                try {
                    // The category name is the text before the first :: separator of the display
                    // string.
                    PreferenceManager.setStringPreference(appContext, "VEHICLE_CAT_NAME", "" + listVehicleAdvertByUser.get(pos).split("::")[0]);
                    // The sub-category screen receives that category's vehicle array as a JSON
                    // string.
                    startActivity(new Intent(appContext, VehicleSubCategoryActivity.class).putExtra("Vehicle_Sub_Cat_List", listVehiclesInDatabase.get(pos).toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow and back both finish with the reverse slide animation.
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
     * Set the custom actionbar
     */
    private void setActionBar() {
        // Initializing Toolbar and setting it as the actionbar
        mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        // This must run after setContentView, since the toolbar comes from the inflated layout.
        // The title goes into the header's own text view rather than the action bar title.
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        CustomTextView txtADV = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
        txtADV.setText(R.string.title_vehicle_category_activity);

    }
}
