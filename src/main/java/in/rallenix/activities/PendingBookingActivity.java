/*
 * Shows the pending bookings for one interest id in a vertical list, with pull-to-refresh and a
 * back arrow that closes the screen. The id comes from the launching intent's extras. onCreate
 * binds the views, sets up the list and header, then starts the first fetch. Every later pull
 * repeats that fetch with the same id. Each fetch sends the stored user token in an asynchronous
 * call, shows a progress dialog while it runs, and on a response with a body puts a freshly built
 * adapter on the list.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.booking.PendingBookingAdapter;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.CustomProgressDialog;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PendingBookingActivity extends Activity {

    @Bind(R.id.imgvwLeftNav)
    ImageView leftNavigation;
    @Bind(R.id.txtHeading)
    CustomTextView txtHeading;
    @Bind(R.id.refreshBookings)
    SwipeRefreshLayout refreshBookings;
    @Bind(R.id.bookingRecyclerView)
    CustomRecyclerView bookingRecyclerView;

    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    private PendingBookingAdapter mPendingBookingAdapter;
    /**
     * Created once in onCreate and reused for every fetch.
     */
    private CommonNetworkService networkService;
    /**
     * Holds only the dialog of the most recent fetch, and that dialog is the one both callbacks
     * dismiss.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_booking);
        mContext = this;
        // Applies the language stored under the "language" preference to this context.
        Util.setLocale(mContext, PreferenceManager.getLangPreferences(mContext, "language"));
        // Must run before setInitialUI and the refresh setup, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        setInitialUI();
        Intent intent = getIntent();
        // The launching intent must carry extras with INTEREST_ID. getExtras returns null when
        // there are none, and the getString call below would then throw.
        final Bundle bundle = intent.getExtras();
        getPendingBookings(bundle.getString(IntentConstants.INTEREST_ID));

        // Sets the spinner's colours. The fourth colour repeats the first.
        refreshBookings.setColorSchemeColors(Color.GRAY, Color.LTGRAY, Color.DKGRAY, Color.GRAY);
        refreshBookings.setEnabled(true);
        refreshBookings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once, and the progress dialog shown by the
                // fetch serves as the loading signal instead.
                refreshBookings.setRefreshing(false);
                getPendingBookings(bundle.getString(IntentConstants.INTEREST_ID));
            }
        });
    }

    private void setInitialUI(){
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookingRecyclerView.setLayoutManager(mLayoutManager);

        txtHeading.setText(R.string.pending_booking_title);
        leftNavigation.setVisibility(View.VISIBLE);
        leftNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getPendingBookings(String id) {
        // Reads the user token from preferences on every call, so a token stored since the last
        // fetch is the one sent.
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(mContext, getString(R.string.please_wait), false);
        // Sends the token, the literals "pending" and "android", and the interest id.
        Call<BookingResponse> call = networkService.getPendingBookingDetails(jwt, "pending", "android", id);
        call.enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Response<BookingResponse> response, Retrofit retrofitInstance) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An error answer has no body and, like a failure, leaves the list as it was.
                if (response.body() == null) {
                    return;
                }
                List<BookingData> bookingDataList = response.body().getData();
                // A new adapter is built for every response rather than updating the old one, so
                // the list always shows exactly the latest returned data.
                mPendingBookingAdapter = new PendingBookingAdapter(mContext, bookingDataList, bookingRecyclerView);
                bookingRecyclerView.setAdapter(mPendingBookingAdapter);
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
