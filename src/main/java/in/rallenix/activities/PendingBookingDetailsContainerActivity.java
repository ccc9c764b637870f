/*
 * Shows one pending booking's details in three tabs (Summary, Load, Vehicle) inside a ViewPager
 * below a toolbar with a back arrow. The booking comes either as a serialized object in the intent
 * extras, or, when the FROM extra matches the pending-booking-notification value, from a network
 * fetch by interest id that keeps the first returned item. initializeView builds the pager from
 * bookingData, so it runs only after bookingData has been set, either directly in onCreate or
 * inside the fetch's response callback. A failed fetch closes the activity.
 */
package in.rallenix.activities;

import android.content.Context;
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
import in.rallenix.adapter.booking.PendingBookingDetailPagerAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class PendingBookingDetailsContainerActivity extends AppCompatActivity {

    private String TAG = PendingBookingDetailsContainerActivity.class.getSimpleName();
    /**
     * Passed to the pager adapter together with Numboftabs. The count of 3 matches the three
     * titles here.
     */
    CharSequence[] Titles = {"Summary", "Load", "Vehicle"};
    int Numboftabs = 3;
    /**
     * Set either from the intent or from the fetch, and read by initializeView.
     */
    BookingData bookingData;
    Toolbar toolbar;
    PendingBookingDetailPagerAdapter adapter;
    ViewPager pager;
    TabLayout tabs;
    private CommonNetworkService networkService;
    private Context appContext;
    /**
     * Full-screen progress overlay, shown while the notification fetch runs and hidden in both
     * callbacks.
     */
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking_details_container);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Must come before setHeaderView, which reads getSupportActionBar and would otherwise find
        // no toolbar-backed action bar.
        setSupportActionBar(toolbar);
        setHeaderView();
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) findViewById(R.id.progresscircle);

        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // FROM must be present in the extras, because equalsIgnoreCase is called on it. The
        // comparison ignores letter case.
        final String from = bundle.getString(IntentConstants.FROM);
        String type = bundle.getString(IntentConstants.TYPE);

        if (from.equalsIgnoreCase(IntentConstants.PENDING_BOOKING_NOTIFICATION)) {
            fetchPendingBookingData(bundle.getString(IntentConstants.INTEREST_ID));
        } else {
            // On this path the caller must supply a serializable BookingData under the key
            // "bookingDetails". The view is built straight away, with no network call.
            bookingData = (BookingData) bundle.getSerializable("bookingDetails");
            initializeView();
        }
    }
    private void fetchPendingBookingData(String interest_id) {
        String jwt = PreferenceManager.getStringPreferences(this, Constant.USER_TOKEN);
        progressFull.setVisibility(View.VISIBLE);
        // Sends the token, the literals "pending", "android" and "created_at:-1", and the interest
        // id.
        Call<BookingResponse> call = networkService.getPendingBookingInterestDetails(jwt, "pending", "android", "created_at:-1", interest_id);
        call.enqueue(new retrofit.Callback<BookingResponse>() {
            @Override
            public void onResponse(Response<BookingResponse> response, Retrofit retrofitInstance) {
                progressFull.setVisibility(View.GONE);
                List<BookingData> bookingDataList = response.body() != null ? response.body().getData() : null;
                // An error answer (no body) or an empty list builds no tabs and only shows an
                // error toast, and the activity stays open.
                if (bookingDataList != null && bookingDataList.size() > 0) {
                    // Only the first element is used. For example, a returned list of three
                    // bookings shows index 0 and ignores the other two.
                    bookingData = bookingDataList.get(0);
                    // Logs the whole returned list as JSON under this class's tag.
                    Log.d(TAG, "bookingData" + Util.classtoJsonString(bookingDataList));
                    initializeView();
                } else {
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                // Unlike an empty or error response, which keeps the activity open with a toast, a
                // network failure closes the screen.
                finish();
            }
        });
    }
    private void initializeView() {
        // The adapter receives the tab titles, the tab count and the single booking to display.
        adapter = new PendingBookingDetailPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs, bookingData);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Links the tab strip to the pager, so the tabs follow the pager's pages and switching
        // either one moves the other.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id comes from the back arrow enabled in setHeaderView. Tapping it finishes
            // the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeaderView() {
        final ActionBar actionBar = getSupportActionBar();
        // Turns off the default title and turns on custom views, so the toolbar's own heading text
        // view shows the title instead.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) toolbar.findViewById(R.id.txtHeading)).setText(R.string.pending_booking_details_title);
    }
}
