/*
 * Lets the user choose which vehicles of one category they offer. onCreate reads the user's stored
 * vehicles from the cached non-customer details and marks each vehicle of the incoming list as
 * selected when a stored entry has the same code. The adapter shows that list and sends row taps
 * back to onClick, which flips the flag. Save builds a new vehicle_type array from stored entries
 * of other categories plus the checked vehicles, sends it inside the cached details, and on an OK
 * reply caches the details the server returns and closes the screen.
 */
package in.rallenix.activities;

import android.content.Context;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.VehicleSubCategoryJSONAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.response.UserApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The vehicles of one category (extra "Vehicle_Sub_Cat_List", the category's JSON array; its name
 * in the preference "VEHICLE_CAT_NAME"). Tapping a vehicle checks or unchecks it; Save replaces this
 * category's entries of noncust_details.vehicle_type with the checked vehicles, on the server and in
 * USER_NON_CUST_VALUES.
 */
public class VehicleSubCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private Context appContext;
    private RelativeLayout progressLayout;
    /**
     * Kept as a field so a row tap can refresh just that row with notifyItemChanged.
     */
    private RecyclerView.Adapter mAdapter;
    private Toast toast;
    /**
     * The category being edited; it titles the toolbar and decides which stored vehicles Save
     * replaces.
     */
    private String categoryName;
    /**
     * The category's vehicles; a checked one carries "selected": true.
     */
    private ArrayList<JSONObject> listVehicles = new ArrayList<JSONObject>();
    /**
     * The user's vehicles as last cached; it stays empty when the cache is missing, is not JSON or
     * lacks vehicle_type, and then every vehicle starts unchecked and Save keeps no entries of
     * other categories.
     */
    private JSONArray existingUserAdvertVehicleJSONArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_vehicle_sub_category);
        appContext = VehicleSubCategoryActivity.this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        // Read before setActionBar, which puts it in the heading.
        categoryName = PreferenceManager.getStringPreferences(appContext, "VEHICLE_CAT_NAME");
        setActionBar();
        findViewById(R.id.btnSaveVehicles).setOnClickListener(this);

        try {
            existingUserAdvertVehicleJSONArray = new JSONObject(
                    PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES)).getJSONArray("vehicle_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing or malformed extra jumps to the catch, leaving only the vehicles added
            // before the error, none when the array itself fails to parse.
            JSONArray vehicles = new JSONArray(getIntent().getStringExtra("Vehicle_Sub_Cat_List"));
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                // The flag is written into the incoming JSON object itself, and these same objects
                // are handed to the adapter, so the toggle in onClick works on what the rows were
                // built from.
                vehicle.put("selected", isProvided(vehicle));
                listVehicles.add(vehicle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        mAdapter = new VehicleSubCategoryJSONAdapter(appContext, 2, listVehicles, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * True when the user's stored vehicles already hold this vehicle (same code).
     */
    private boolean isProvided(JSONObject vehicle) {
        // Matching is by "code" alone, so a stored entry with the same code counts even if its
        // category differs; entries that are not JSON objects are skipped.
        for (int j = 0; j < existingUserAdvertVehicleJSONArray.length(); j++) {
            JSONObject stored = existingUserAdvertVehicleJSONArray.optJSONObject(j);
            if (stored != null && stored.optString("code").equals(vehicle.optString("code"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtTruckCategoryName) {
            // The row's tag carries its position as text; a tag of "3" toggles
            // listVehicles.get(3).
            int pos = Integer.parseInt(v.getTag().toString());
            try {
                // optBoolean reads a missing flag as false, so the first tap on such a row checks
                // it.
                listVehicles.get(pos).put("selected", !listVehicles.get(pos).optBoolean("selected"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the tapped row is rebound, so it redraws with its new flag.
            mAdapter.notifyItemChanged(pos);
        } else if (v.getId() == R.id.btnSaveVehicles) {
            saveVehiclesServer();
        }
    }

    /**
     * Keeps the stored vehicles of other categories, adds the checked ones of this category, and
     * sends the cached noncust_details with that vehicle_type.
     */
    private void saveVehiclesServer() {
        JSONArray vehicleType = new JSONArray();
        try {
            for (int j = 0; j < existingUserAdvertVehicleJSONArray.length(); j++) {
                JSONObject stored = existingUserAdvertVehicleJSONArray.optJSONObject(j);
                // Stored entries are kept when their trimmed category differs from this one.
                // Example: stored A (category X) and B (category Y), editing Y with only C
                // checked, gives [A, C]; B is dropped unless it is checked again.
                if (stored != null && !stored.optString("category").trim().equals(categoryName)) {
                    vehicleType.put(stored);
                }
            }
            for (JSONObject vehicle : listVehicles) {
                if (vehicle.optBoolean("selected")) {
                    // Each checked vehicle is copied down to category, capacity, truck_type and
                    // code, so other fields of the list object, "selected" among them, are not
                    // sent.
                    vehicleType.put(new JSONObject()
                            .put("category", vehicle.optString("category"))
                            .put("capacity", vehicle.opt("capacity"))
                            .put("truck_type", vehicle.optString("truck_type"))
                            .put("code", vehicle.optString("code")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressLayout.setVisibility(View.VISIBLE);
        String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        String noncustdetails = PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES);
        JsonParser jsonParser = new JsonParser();
        // An empty cache starts a fresh object; otherwise the cached details are sent back whole
        // with only vehicle_type replaced.
        JsonObject noncustobj = noncustdetails.trim().length() > 0 ? (JsonObject) jsonParser.parse(noncustdetails) : new JsonObject();
        // The org.json array becomes a Gson element by reparsing its text, since the request body
        // is built from Gson types.
        noncustobj.add("vehicle_type", jsonParser.parse(vehicleType.toString()));
        JsonObject jsonObjectToSend = new JsonObject();
        jsonObjectToSend.add("noncust_details", noncustobj);

        CommonNetworkService networkService = ServiceGenerator.createService(CommonNetworkService.class);
        // The stored user id and token are passed with the body.
        Call<UserApiResponse> call = networkService.updateUserAdDescription(user_id, jwt, jsonObjectToSend);
        call.enqueue(new Callback<UserApiResponse>() {
            @Override
            public void onResponse(Response<UserApiResponse> response, Retrofit retrofit) {
                progressLayout.setVisibility(View.GONE);
                UserApiResponse userApiResponse = response.body();
                // A null body or any status other than "OK" counts as failure and keeps the screen
                // open with its selections.
                if (userApiResponse != null && userApiResponse.getStatus().equalsIgnoreCase("OK")) {
                    // The cache takes the details the server returns rather than the ones built
                    // here, so later screens see what the server holds.
                    PreferenceManager.setStringPreference(appContext, Constant.USER_NON_CUST_VALUES,
                            Util.classtoJsonString(userApiResponse.getUser().getNoncustDetails()));
                    toast = CToast.show(appContext, R.string.board_vehicles_saved, Toast.LENGTH_SHORT);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure nothing is cached and the selections stay as they are, so
                // Save can be tapped again.
                progressLayout.setVisibility(View.GONE);
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    private void setActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        ((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(categoryName);
    }
}
