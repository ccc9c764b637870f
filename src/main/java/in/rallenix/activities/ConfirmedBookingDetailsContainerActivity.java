/*
 * Shows one confirmed booking as four swipeable tabs (summary, load, vehicle, billing) under a
 * toolbar with a back arrow. onCreate picks where the booking comes from using the launching
 * intent's FROM extra. A confirmed-booking notification supplies only an id, so the booking is
 * fetched from the server first. Any other caller passes the whole BookingData serialized under
 * "bookingDetails". Both paths end in initializeView, which may only run once bookingData is set,
 * because the pager adapter receives it together with the FROM value.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.booking.ConfirmedBookingDetailPagerAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ConfirmedBookingDetailsContainerActivity extends AppCompatActivity {

    /**
     * Tab labels in page order; Numboftabs must match this array's length (4), since both are
     * handed to the pager adapter.
     */
    CharSequence Titles[] = {"Summary","Load", "Vehicle", "Billing"};

    int Numboftabs = 4;
    ConfirmedBookingDetailPagerAdapter adapter;
    BookingData bookingData;
    ViewPager pager;
    TabLayout tabs;
    private Context appContext;
    Toolbar toolbar;
    private CommonNetworkService networkService;
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details_container);
        appContext = this;
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) findViewById(R.id.progresscircle);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setHeaderView();

        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String from = bundle.getString(IntentConstants.FROM);
        // The match ignores case; any other FROM value takes the serialized-booking path instead.
        // The launching intent must carry extras that include FROM.
        if (from.equalsIgnoreCase(IntentConstants.CONFIRMED_BOOKING_NOTIFICATION)) {
            String bookingId = bundle.getString(IntentConstants.CONFIRMED_BOOKING_ID);
            fetchConfirmedBookingData(bookingId);
        } else {
            bookingData = (BookingData) bundle.getSerializable("bookingDetails");
            initializeView();
        }
    }

    /**
     * Requests confirmed bookings for the given id with the stored user token, sorted newest first
     * by created_at, and keeps only the first entry of the returned list. The full-screen spinner
     * covers the wait. On a transport failure the activity finishes without showing any message.
     */
    private void fetchConfirmedBookingData(String bookingId) {
        String jwt = PreferenceManager.getStringPreferences(getApplicationContext(), Constant.USER_TOKEN);
        progressFull.setVisibility(View.VISIBLE);
        Call<BookingResponse> call = networkService.getConfirmedBookingData(jwt, "confirmed", "android", "created_at:-1", bookingId);

        call.enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Response<BookingResponse> response, Retrofit retrofit) {
                progressFull.setVisibility(View.GONE);
                List<BookingData> bookingDataList = response.body() != null ? response.body().getData() : null;
                // An error answer (no body) or an empty list finishes the activity instead of
                // showing a booking.
                if (bookingDataList != null && bookingDataList.size() > 0) {
                    bookingData = bookingDataList.get(0);
                } else {
                    finish();
                    return;
                }
                initializeView();
            }

            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                finish();
            }
        });
    }

    private void initializeView() {
        // The FROM extra is read again from the intent and passed to the adapter alongside the
        // booking.
        adapter = new ConfirmedBookingDetailPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs, bookingData, getIntent().getStringExtra(IntentConstants.FROM));
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Once the tabs are linked to the pager, their labels come from the pager's adapter.
        tabs.setupWithViewPager(pager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen,
        // returning to whatever sits beneath it on the back stack.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void setHeaderView() {
        // Relies on setSupportActionBar having run first in onCreate; without it the action bar
        // here would be null. The default title is hidden, and the toolbar's own txtHeading view
        // shows the heading instead.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) toolbar.findViewById(R.id.txtHeading)).setText(R.string.confirmed_booking_details_title);
    }

}
