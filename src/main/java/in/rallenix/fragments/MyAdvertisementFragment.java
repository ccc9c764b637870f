/*
 * Shows the user's advertisement settings: counts of cities in three lists and a short
 * description, all read from a JSON string cached in preferences, plus rows that open city or
 * vehicle screens. On each resume the counters and the text field of a reusable dialog are
 * refilled from that cached JSON. Submitting the dialog merges the typed text into a parsed copy
 * of the cached JSON, wraps it under "noncust_details" and sends it with the stored user id and
 * token. An OK answer replaces the cache with the server's returned details, which the screen
 * shows on its next resume.
 */
package in.rallenix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.ListAllCitiesActivity;
import in.rallenix.activities.VehicleProvidedActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.response.UserApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyAdvertisementFragment extends Fragment implements View.OnClickListener
{

    /**
     * Kept so that initComponent can look up views on every resume, long after onCreateView
     * returned.
     */
    View rootView;
    /**
     * Set by a cast in onAttach, so a host that is not a DrawerHomeActivity fails there with a
     * ClassCastException.
     */
    private DrawerHomeActivity myContext;
    private Context appContext;
    /**
     * One dialog is reused across resumes and rebuilt only when it is not showing; its two buttons
     * send their clicks to this fragment's onClick.
     */
    private Dialog edtAdverDescDialog;
    private CommonNetworkService networkService;
    private Toast toast;

    /**
     * Shown while the description is being submitted, and hidden again in every callback path.
     */
    @Bind(R.id.rl_progressbar)
    RelativeLayout progresslayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_my_advertisement, container, false);
        getActivity().setTitle(R.string.title_activity_my_advertisement);
        appContext = getActivity();
        // Binding must follow the inflate because it searches rootView for the overlay.
        ButterKnife.bind(this, rootView);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        myContext = (DrawerHomeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().setTitle(R.string.title_activity_my_advertisement);
        // Runs on every resume, not once. This re-reads the counters and description from
        // preferences after returning from the city or vehicle screens, and builds a fresh dialog
        // each time unless the user is still editing in the open one.
        initComponent();
    }

    private void initComponent()
    {

        // Setting the same listener again replaces the earlier one, so the repeated calls from
        // onResume do not stack.
        rootView.findViewById(R.id.layout_dailyServiceinCity).setOnClickListener(this);
        rootView.findViewById(R.id.layout_branchOfficeinCities).setOnClickListener(this);
        rootView.findViewById(R.id.layout_InterestingCities).setOnClickListener(this);
        rootView.findViewById(R.id.layout_vehicleprovided).setOnClickListener(this);
        rootView.findViewById(R.id.layout_advertisementtext).setOnClickListener(this);
        // The dialog must exist before the try block below, which writes the stored description
        // into its text field. An open dialog is kept with the text being typed.
        if (edtAdverDescDialog == null || !edtAdverDescDialog.isShowing())
        {
            initAdvertDescDialog();
        }

        try
        {
            // If the cached string is not a JSON object, or any of the arrays or keys read below
            // is missing, org.json throws and the catch skips all remaining steps, so later
            // counters and the description keep their old values. Example:
            // "interested_cities":["a","b","c"] shows "3".
            JSONObject objDetails = new JSONObject(PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES));
            Log.d("MAF inti noncust json",objDetails.toString());
            ((CustomTextView) rootView.findViewById(R.id.txtInterestingCitiesCounter)).setText(String.valueOf(objDetails.getJSONArray("interested_cities").length()));
            ((CustomTextView) rootView.findViewById(R.id.txtDailyServiceInCityCounter)).setText(String.valueOf(objDetails.getJSONArray("daily_serv_cities").length()));
            ((CustomTextView) rootView.findViewById(R.id.txtBranchOfficeInCitiesCounter)).setText(String.valueOf(objDetails.getJSONArray("branch_cities").length()));

            // getString throws for a missing key, which also lands in the catch; the isShowing
            // check keeps text the user is still typing.
            if(objDetails.getString("adv_short_desc") != null && !edtAdverDescDialog.isShowing())
            {
                ((EditText) edtAdverDescDialog.findViewById(R.id.edtadvertisetext)).setText(objDetails.getString("adv_short_desc"));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id: the five rows on the screen plus the two dialog buttons, which
        // register this same listener in initAdvertDescDialog.
        if(v.getId() == R.id.layout_dailyServiceinCity)
        {
            // The three city rows differ only in the request constant stored here; the intent
            // carries no extra, so the choice of list travels only through this preference and
            // must be written before the activity starts.
            PreferenceManager.setIntegerPreference(appContext, Constant.CITY_LIST_REQUEST, Constant.DAILY_SERVICE_IN_CITY);
            startActivity(new Intent(appContext, ListAllCitiesActivity.class));
        }
        else if(v.getId() == R.id.layout_InterestingCities)
        {
            PreferenceManager.setIntegerPreference(appContext, Constant.CITY_LIST_REQUEST, Constant.INTERESTED_CITY);
            startActivity(new Intent(appContext, ListAllCitiesActivity.class));
        }
        else if(v.getId() == R.id.layout_branchOfficeinCities)
        {
            PreferenceManager.setIntegerPreference(appContext, Constant.CITY_LIST_REQUEST, Constant.BRANCH_IN_CITY);
            startActivity(new Intent(appContext, ListAllCitiesActivity.class));
        }
        else if(v.getId() == R.id.layout_vehicleprovided)
        {
            Intent vehicleProvided = new Intent(appContext, VehicleProvidedActivity.class);
            // Tags the caller with the "FROM" extra so the vehicle screen can tell where it was
            // opened from.
            vehicleProvided.putExtra("FROM", "MY_ADVERTISEMENT");
            startActivity(vehicleProvided);
        }
        else if(v.getId() == R.id.layout_advertisementtext)
        {
            edtAdverDescDialog.show();
        }

        else if(v.getId() == R.id.btnCancelAdDesc)
        {
            edtAdverDescDialog.dismiss();
        }

        else if(v.getId() == R.id.btnSubmitAdDesc)
        {
            // Dismissing keeps the dialog's views and their text, so submitadvertdescServer can
            // still read the EditText afterwards.
            edtAdverDescDialog.dismiss();
            submitadvertdescServer();
        }
    }


    private void submitadvertdescServer()
    {

        // Stays visible until one of the callbacks below hides it.
        progresslayout.setVisibility(View.VISIBLE);
        String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

        String noncustdetails = PreferenceManager.getStringPreferences(appContext, Constant.USER_NON_CUST_VALUES);

        JsonParser jsonParser = new JsonParser();
        // Expects the cached string to be a JSON object; any other content makes this cast throw.
        JsonObject noncustobj =  (JsonObject) jsonParser.parse(noncustdetails);
        // addProperty replaces an existing "adv_short_desc" and keeps every other key, so the
        // whole details object is sent back. Example: {"branch_cities":[…],"adv_short_desc":"old"}
        // becomes the same object with "new".
        noncustobj.addProperty("adv_short_desc", ((EditText) edtAdverDescDialog.findViewById(R.id.edtadvertisetext)).getText().toString());

        Log.d("non_cust_obj", noncustobj.toString());


        JsonObject jsonObjectToSend = new JsonObject();
        // The request body has the shape {"noncust_details":{…}}.
        jsonObjectToSend.add("noncust_details", noncustobj);
        Log.d("adv_short_to_send", jsonObjectToSend.toString());

        // User id and token are passed as separate call parameters; how they are placed in the
        // request is set by CommonNetworkService.
        Call<UserApiResponse> call = networkService.updateUserAdDescription(user_id, jwt ,jsonObjectToSend);

        call.enqueue(new Callback<UserApiResponse>()
        {
            @Override
            public void onResponse(Response<UserApiResponse> response, Retrofit retrofit)
            {
                UserApiResponse userApiResponse = response.body();

                // Only an OK status refreshes the cache; any other status, or an error answer
                // without a body, leaves it as it was and shows an error.
                if (userApiResponse != null && userApiResponse.getStatus().equalsIgnoreCase("OK"))
                {
                    progresslayout.setVisibility(View.GONE);

                    toast = CToast.show(appContext, R.string.adv_text_update_success, Toast.LENGTH_LONG);

                    // Stores the server's version of the details, not the locally merged copy; the
                    // counters on screen are not refreshed here, only on the next initComponent.
                    String nonCustDetailsJson = Util.classtoJsonString(userApiResponse.getUser().getNoncustDetails());
                    Log.d("after submit json MAF", nonCustDetailsJson);
                    PreferenceManager.setStringPreference(appContext, Constant.USER_NON_CUST_VALUES, nonCustDetailsJson );

                }
                else
                {
                    progresslayout.setVisibility(View.GONE);
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onFailure(Throwable t)
            {
                // Called for transport errors such as no connection, rather than for error status
                // codes.
                progresslayout.setVisibility(View.GONE);
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_SHORT);

            }
        });
    }


    private void initAdvertDescDialog()
    {
        // appContext is the host activity taken in onCreateView, so this must run after
        // onCreateView.
        edtAdverDescDialog = new Dialog(appContext);
        edtAdverDescDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        edtAdverDescDialog.setContentView(R.layout.dialog_edt_advert_desc);
        // The transparent window background and full-screen size leave all framing to the dialog's
        // own layout.
        edtAdverDescDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back or an outside tap closes it without submitting, like the cancel button.
        edtAdverDescDialog.setCancelable(true);
        edtAdverDescDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        edtAdverDescDialog.findViewById(R.id.btnCancelAdDesc).setOnClickListener(this);
        edtAdverDescDialog.findViewById(R.id.btnSubmitAdDesc).setOnClickListener(this);
    }

}
