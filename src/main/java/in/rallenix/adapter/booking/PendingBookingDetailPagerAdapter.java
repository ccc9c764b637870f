package in.rallenix.adapter.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import in.rallenix.fragments.booking.BillingSummaryfragment;
import in.rallenix.fragments.booking.BookingVehicleDetailsFragment;
import in.rallenix.fragments.booking.PendingBookingLoadFragment;
import in.rallenix.fragments.booking.PendingBookingSummaryFragment;
import in.rallenix.model.booking.BookingData;
import in.rallenix.utility.Util;

/**
 * Builds the detail tabs for one booking. Every tab gets the same booking under "bookingDetails".
 */
public class PendingBookingDetailPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when PendingBookingDetailPagerAdapter adapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the PendingBookingDetailPagerAdapter is created
    BookingData mBookingData;
    private String TAG = PendingBookingDetailPagerAdapter.class.getSimpleName();

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public PendingBookingDetailPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, BookingData bookingData) {
        super(fm);

        Titles = mTitles;
        NumbOfTabs = mNumbOfTabs;
        mBookingData = bookingData;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        if (position == 0) {
            fragment = new PendingBookingSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = new PendingBookingLoadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            // Converts the whole booking to JSON and logs it each time the load tab is created.
            Log.d(TAG, Util.classtoJsonString(mBookingData));
            fragment.setArguments(bundle);
        } else if (position == 2) {
            fragment = new BookingVehicleDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            fragment.setArguments(bundle);
        } else {
            fragment = new BillingSummaryfragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least NumbOfTabs entries, or this index goes out of range.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
