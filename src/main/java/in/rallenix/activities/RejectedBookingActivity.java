/*
 * Lists the rejected bookings for one interest id, taken from the intent extras, in a vertical
 * list with pull-to-refresh. onCreate binds the two views, sets the activity title, sets up the
 * list and starts the first fetch. Each pull repeats that fetch with the same id. Every fetch
 * sends the stored user token asynchronously behind a progress dialog. A response with a body
 * replaces the list's adapter with a new one built from the returned data, while an error answer
 * or a network failure only dismisses the dialog.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.booking.RejectedBookingAdapter;
import in.rallenix.customviews.CustomRecyclerView;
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

public class RejectedBookingActivity extends Activity {

    @Bind(R.id.refreshBookings)
    SwipeRefreshLayout refreshBookings;
    @Bind(R.id.bookingRecyclerView)
    CustomRecyclerView bookingRecyclerView;

    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    private CommonNetworkService networkService;
    private RejectedBookingAdapter mRejectedBookingAdapter;
    /**
     * Holds the dialog of the latest fetch, which is the one the callbacks dismiss.
     */
    private CustomProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejected_booking);
        mContext = this;
        Util.setLocale(mContext, PreferenceManager.getLangPreferences(mContext, "language"));
        // Must precede setInitialUI and the refresh setup, which use the bound fields.
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        // Extras with INTEREST_ID are required. A missing bundle would make the getString calls
        // throw.
        final Bundle bundle = intent.getExtras();
        // Sets the activity's window title from a string resource, since this screen binds no
        // heading view of its own.
        setTitle(R.string.rejected_booking_title);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        setInitialUI();

        getRejectedBookings(bundle.getString(IntentConstants.INTEREST_ID));

        refreshBookings.setEnabled(true);
        refreshBookings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner immediately and leaves the progress dialog as the only
                // loading indicator.
                refreshBookings.setRefreshing(false);
                getRejectedBookings(bundle.getString(IntentConstants.INTEREST_ID));
            }
        });
    }

    private void setInitialUI() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookingRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void getRejectedBookings(String id) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(mContext, "Please wait...", false);
        // Sends the token, the literals "rejected", "android" and "created_at:-1", and the
        // interest id.
        Call<BookingResponse> call = networkService.getRejectedBookingData(jwt, "rejected", "android", "created_at:-1", id);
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
                // A fresh adapter for each response means the list shows exactly the latest
                // result.
                mRejectedBookingAdapter = new RejectedBookingAdapter(mContext, bookingDataList, bookingRecyclerView);
                bookingRecyclerView.setAdapter(mRejectedBookingAdapter);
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
