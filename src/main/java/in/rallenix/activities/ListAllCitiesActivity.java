/*
 * Lets the user add and remove cities in one list of the cached non-customer details. onCreate
 * picks the list key from the stored kind, and showCities draws rows from the cached JSON. Each
 * click builds a new array, which saveCitiesServer merges into the cached object and sends. Only a
 * successful answer replaces the cache and redraws, so the screen and cityList keep the old list
 * until the server accepts the change.
 */
package in.rallenix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.response.UserApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Edits one city list of the user's advertisement: the int preference CITY_LIST_REQUEST names it
 * (daily service, interested or branch cities). Each add or remove sends the whole
 * noncust_details object to the server, and the server's answer replaces USER_NON_CUST_VALUES.
 */
public class ListAllCitiesActivity extends AppCompatActivity implements View.OnClickListener {

    private Context appContext;
    private RelativeLayout progressLayout;
    private EditText edtCityName;
    private LinearLayout layoutCityList;
    private CommonNetworkService networkService;
    private Toast toast;
    /**
     * Key of the edited list inside noncust_details.
     */
    private String listKey;
    /**
     * The list as last drawn; remove tags are indexes into it, so showCities replaces it and the
     * rows together.
     */
    private JSONArray cityList = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_list_all_cities);
        appContext = ListAllCitiesActivity.this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        edtCityName = (EditText) findViewById(R.id.edtCityName);
        layoutCityList = (LinearLayout) findViewById(R.id.layoutCityList);
        findViewById(R.id.btnAddCity).setOnClickListener(this);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        int title;
        // Zero, the unset value, and any unknown kind fall through to the daily service list.
        switch (PreferenceManager.getIntegerPreferences(appContext, Constant.CITY_LIST_REQUEST)) {
            case Constant.INTERESTED_CITY:
                listKey = "interested_cities";
                title = R.string.item_interested_cities;
                break;
            case Constant.BRANCH_IN_CITY:
                listKey = "branch_cities";
                title = R.string.item_branch_cities;
                break;
            default:
                listKey = "daily_serv_cities";
                title = R.string.item_daily_service_cities;
                break;
        }
        setActionBar(title);
        showCities();
    }

    /**
     * Shows the stored list, one row_city_item per city, with its position as the remove tag.
     */
    private void showCities() {
        // getJSONArray throws when the key is absent, and the JSONObject constructor throws on
        // blank or bad text; each case leaves an empty list.
        try {
            cityList = new JSONObject(PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES)).getJSONArray(listKey);
        } catch (Exception e) {
            cityList = new JSONArray();
        }
        // Old rows go first, so a redraw after a save does not repeat cities.
        layoutCityList.removeAllViews();
        for (int i = 0; i < cityList.length(); i++) {
            View row = LayoutInflater.from(appContext).inflate(R.layout.row_city_item, layoutCityList, false);
            ((TextView) row.findViewById(R.id.txtCityName)).setText(cityName(i));
            // The tag is the boxed position; onClick reads it back through toString and parseInt.
            row.findViewById(R.id.imgRemoveCity).setTag(i);
            row.findViewById(R.id.imgRemoveCity).setOnClickListener(this);
            layoutCityList.addView(row);
        }
        findViewById(R.id.txtNoCities).setVisibility(cityList.length() == 0 ? View.VISIBLE : View.GONE);
    }

    private String cityName(int index) {
        // An entry that is not an object, or that has no city object, gives a blank name but still
        // gets a row.
        JSONObject city = cityList.optJSONObject(index) == null ? null : cityList.optJSONObject(index).optJSONObject("city");
        return city == null ? "" : city.optString("formatted_address");
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btnAddCity) {
                String name = Util.trimedt(edtCityName);
                // A name that is empty after Util.trimedt is refused before the duplicate check
                // runs.
                if (name.length() == 0) {
                    toast = CToast.show(appContext, R.string.board_city_blank, Toast.LENGTH_SHORT);
                    return;
                }
                // Names compare without case, so with Pune listed, typing pune is refused and
                // nothing is sent.
                for (int i = 0; i < cityList.length(); i++) {
                    if (cityName(i).equalsIgnoreCase(name)) {
                        toast = CToast.show(appContext, R.string.board_city_exists, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Copies through its text so cityList stays untouched until the server confirms; a
                // failed save leaves the shown list as it was.
                JSONArray newList = new JSONArray(cityList.toString());
                // The new entry holds only formatted_address inside a city object, the shape
                // cityName reads.
                newList.put(new JSONObject().put("city", new JSONObject().put("formatted_address", name)));
                saveCitiesServer(newList);
            } else if (v.getId() == R.id.imgRemoveCity) {
                // Rebuilds without the tapped index: with three cities and tag 1, newList keeps
                // entries 0 and 2.
                int pos = Integer.parseInt(v.getTag().toString());
                JSONArray newList = new JSONArray();
                for (int i = 0; i < cityList.length(); i++) {
                    if (i != pos) {
                        newList.put(cityList.get(i));
                    }
                }
                saveCitiesServer(newList);
            }
        } catch (Exception e) {
            // A JSON error while building the list is printed, and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Sends the cached noncust_details with this list replaced, as MyAdvertisementFragment sends
     * the advertisement text.
     */
    private void saveCitiesServer(JSONArray newList) {
        progressLayout.setVisibility(View.VISIBLE);
        String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        // The whole cached object is the base, so the advertisement and the other lists go out
        // unchanged.
        String noncustdetails = PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES);

        JsonParser jsonParser = new JsonParser();
        // A blank cache starts from an empty object, so only this list is sent.
        JsonObject noncustobj = noncustdetails.trim().length() > 0 ? (JsonObject) jsonParser.parse(noncustdetails) : new JsonObject();
        // add replaces any existing member with the same key.
        noncustobj.add(listKey, jsonParser.parse(newList.toString()));
        JsonObject jsonObjectToSend = new JsonObject();
        // Wrapped under noncust_details, the only member of the request body.
        jsonObjectToSend.add("noncust_details", noncustobj);

        Call<UserApiResponse> call = networkService.updateUserAdDescription(user_id, jwt, jsonObjectToSend);
        call.enqueue(new Callback<UserApiResponse>() {
            @Override
            public void onResponse(Response<UserApiResponse> response, Retrofit retrofit) {
                progressLayout.setVisibility(View.GONE);
                UserApiResponse userApiResponse = response.body();
                // A missing body, as on a non-2xx answer, or any status other than OK, ignoring
                // case, counts as failure.
                if (userApiResponse != null && userApiResponse.getStatus().equalsIgnoreCase("OK")) {
                    // Stores the server's version rather than newList, so showCities then draws
                    // what the server holds.
                    PreferenceManager.setStringPreference(appContext, Constant.USER_NON_CUST_VALUES,
                            Util.classtoJsonString(userApiResponse.getUser().getNoncustDetails()));
                    // The input is cleared only on success, so a refused add keeps the typed name
                    // for another try.
                    edtCityName.setText("");
                    showCities();
                    toast = CToast.show(appContext, R.string.board_cities_saved, Toast.LENGTH_SHORT);
                } else {
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                progressLayout.setVisibility(View.GONE);
                // Progress is hidden and the list stays as last saved.
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                // Plays the reverse transition on leaving, as onBackPressed does.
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
     * Takes the string resource chosen in onCreate for the header text view.
     */
    private void setActionBar(int title) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        ((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(title);
    }
}
