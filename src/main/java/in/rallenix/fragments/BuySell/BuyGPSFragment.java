/*
 * Shows a GPS product page with an image pager and dot indicator, a list of feature rows, a price
 * and an enquiry button. Each time the fragment resumes, it looks up its views again and sends a
 * GET for the product details through AQuery. The callback fills the pager, the rows and the price
 * from the "data" object, and hides the progress overlay on every branch, including a thrown
 * exception. The enquiry button sends the stored owner name and mobile number through a Retrofit
 * service and shows the server's answer as a toast. Both requests share the progress overlay, so
 * whichever finishes first hides it.
 */
package in.rallenix.fragments.BuySell;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.viewpagerindicator.CirclePageIndicator;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.adapter.CustomPagerGalleryAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.model.GpsGaadiRequest;
import in.rallenix.response.GpsGaadiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.PreferenceManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BuyGPSFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view returned by onCreateView. Every later view lookup goes through it, so
     * initComponents and the callbacks depend on onCreateView having run first.
     */
    private View rootView;
    private Context appContext;
    private RelativeLayout progressLayout;
    private ViewPager viewPagerGPSimages;
    /**
     * Last body received from the enquiry call, or null when the response carried no body.
     */
    private GpsGaadiResponse gpsGaadiResponse;
    /**
     * Holds the most recent toast created by the enquiry callbacks.
     */
    private Toast toast;


    public BuyGPSFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity serves as the context for AQuery, toasts and row inflation in the
        // callbacks, which may run well after this method returns.
        appContext = getActivity();
        getActivity().setTitle("Buy GPS");
        rootView = inflater.inflate(R.layout.fragment_buy_gps, container, false);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        return rootView;
    }

    /**
     * Runs after onCreateView and again every time the fragment returns to the foreground. Each
     * return therefore re-fetches the details and rebuilds the pager and feature rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        initComponents();
    }

    private void initComponents() {
        viewPagerGPSimages = (ViewPager) rootView.findViewById(R.id.viewPagerGPSImages);
        rootView.findViewById(R.id.enquirebtn).setOnClickListener(this);
        getImagePathsandFeatures();
    }

    /**
     * Shows the overlay and then sends the request asynchronously. The method returns at once, and
     * all view updates happen in the callback.
     */
    private void getImagePathsandFeatures() {
        progressLayout.setVisibility(View.VISIBLE);
        AQuery aq = new AQuery(appContext);
        String url = "https://api.example:3000/api/gpsdetails/F10U08T2015U/";

        AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                try {
                    // A null object is treated as a network problem and reported with the
                    // slow-internet message.
                    if (jObj != null) {
                        if (jObj.getString("status").equals("OK")) {
                            // Image paths are optional. Without them the pager keeps whatever
                            // adapter it had before.
                            if (jObj.getJSONObject("data").has("gpsImagePaths")) {
                                JSONObject jobjGpsImagePaths = jObj.getJSONObject("data").getJSONObject("gpsImagePaths");
                                setGpsGalleryAdapter(jobjGpsImagePaths);
                            }
                            // The empty default means setGPSFeatures still clears the old rows
                            // when the server sends no features.
                            JSONObject jobjGpsFeatures = new JSONObject();
                            if (jObj.getJSONObject("data").has("gpsfeatures")) {
                                jobjGpsFeatures = jObj.getJSONObject("data").getJSONObject("gpsfeatures");
                            }
                            // Price stays null when absent, and setGPSFeatures then hides the
                            // rupee symbol and price views.
                            String price = null;
                            if (jObj.getJSONObject("data").has("price")) {
                                price = jObj.getJSONObject("data").getString("price");
                            }
                            setGPSFeatures(jobjGpsFeatures, price);
                        } else {
                            // A non-OK answer is expected to carry error_message. If it does not,
                            // getString throws and the catch below only hides the overlay.
                            String error_message = jObj.getString("error_message");
                            Toast.makeText(appContext, error_message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(appContext, R.string.internet_slow, Toast.LENGTH_LONG).show();
                    }
                    progressLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    progressLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

        };
        aq.ajax(url, JSONObject.class, cb.method(AQuery.METHOD_GET));
    }

    /**
     * Builds the gallery from the image-path object. The indicator is attached after the adapter
     * is set, so it sees the final page count.
     */
    private void setGpsGalleryAdapter(JSONObject jobjGpsImagePaths) {
        CustomPagerGalleryAdapter adapter = new CustomPagerGalleryAdapter(appContext, jobjGpsImagePaths);
        viewPagerGPSimages.setAdapter(adapter);
        // Keeps every image page alive: with 4 path entries the limit is 4, so no page is
        // destroyed while swiping between them.
        viewPagerGPSimages.setOffscreenPageLimit(jobjGpsImagePaths.length());
        CirclePageIndicator titleIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator_gpsimages);
        titleIndicator.setViewPager(viewPagerGPSimages);
    }

    /**
     * Replaces the rows with one per feature key, in the order JSONObject.keys() yields them, and
     * shows only the values. A null or empty price hides the price views.
     */
    private void setGPSFeatures(JSONObject jobjGpsFeatures, @Nullable String price) throws JSONException {
        Iterator<?> featureIterator = jobjGpsFeatures.keys();
        LinearLayout llGpsFeatures = (LinearLayout) rootView.findViewById(R.id.layout_feature_list);
        llGpsFeatures.removeAllViews();
        while (featureIterator.hasNext()) {
            View viewfeature = LayoutInflater.from(appContext).inflate(R.layout.row_gpsfeature, null, false);
            String key = (String) featureIterator.next();
            System.out.println(jobjGpsFeatures.get(key));
            ((TextView) viewfeature.findViewById(R.id.txtfeature)).setText(jobjGpsFeatures.getString(key));
            llGpsFeatures.addView(viewfeature);
        }
        if (price != null && price.length() > 0) {

            ((TextView) rootView.findViewById(R.id.price)).setText(price);
        } else {
            rootView.findViewById(R.id.rupee_symbol).setVisibility(View.GONE);
            rootView.findViewById(R.id.price).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The id check ensures that only the enquiry button starts the request, even if this
        // listener is attached elsewhere.
        if (v.getId() == R.id.enquirebtn)
            gpsGaadiServerCall();
    }

    /**
     * Builds the enquiry from the owner name and mobile number saved in preferences and enqueues
     * it. Results arrive on the callbacks below, which also hide the shared overlay.
     */
    private void gpsGaadiServerCall() {
        progressLayout.setVisibility(View.VISIBLE);
        CommonNetworkService commonNetworkService = ServiceGenerator.createService(CommonNetworkService.class);
        GpsGaadiRequest gpsGaadiRequest = new GpsGaadiRequest();
        gpsGaadiRequest.setContactPersonName(PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME));
        // The stored mobile must be whole-number text within long range; otherwise parseLong
        // throws before any request is made.
        gpsGaadiRequest.setMobile(Long.parseLong(PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE)));
        Call<GpsGaadiResponse> call = commonNetworkService.gpsGaadiEnquiry(gpsGaadiRequest);
        call.enqueue(new Callback<GpsGaadiResponse>() {
            @Override
            public void onResponse(Response<GpsGaadiResponse> response, Retrofit retrofit) {
                gpsGaadiResponse = response.body();
                // On "OK" the server's own message is shown; on any other status, or an error
                // answer without a body, a generic error is shown.
                if (gpsGaadiResponse != null && gpsGaadiResponse.getStatus().equalsIgnoreCase("OK")) {
                    toast = CToast.showS(appContext, gpsGaadiResponse.getMessage(), Toast.LENGTH_LONG);

                } else {
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or conversion failures show the throwable's own message rather than a
                // fixed string.
                toast = CToast.showS(appContext, t.getMessage(), Toast.LENGTH_LONG);
                progressLayout.setVisibility(View.GONE);

            }
        });
    }

}
