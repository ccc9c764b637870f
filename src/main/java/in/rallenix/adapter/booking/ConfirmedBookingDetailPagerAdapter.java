package in.rallenix.adapter.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.rallenix.fragments.booking.BillingSummaryfragment;
import in.rallenix.fragments.booking.BookingVehicleDetailsFragment;
import in.rallenix.fragments.booking.ConfirmedBookingLoadFragment;
import in.rallenix.fragments.booking.ConfirmedBooking_SummaryFragment;
import in.rallenix.model.booking.BookingData;

/**
 * Detail pages for one booking in fixed order: summary, load, vehicle and billing (none for a
 * booking from the rejected list). Each page gets the same BookingData under the key "bookingDetails".
 */
public class ConfirmedBookingDetailPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs,
    BookingData mBookingData;
    String from;

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ConfirmedBookingDetailPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, BookingData bookingData, String from) {
        // Titles must hold at least mNumbOfTabs entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.mBookingData = bookingData;
        this.from = from;
    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter may destroy off-screen pages and call this again. A new
        // fragment is built each time, so page state must come from the arguments bundle.
        if (position == 0) {
            ConfirmedBooking_SummaryFragment summaryFragment = new ConfirmedBooking_SummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            summaryFragment.setArguments(bundle);

            return summaryFragment;
        } else if (position == 1) {
            ConfirmedBookingLoadFragment confirmedBookingLoadFragment = new ConfirmedBookingLoadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            confirmedBookingLoadFragment.setArguments(bundle);
            return confirmedBookingLoadFragment;
        } else if (position == 2) {

            BookingVehicleDetailsFragment bookingVehicleDetailsFragment = new BookingVehicleDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            bookingVehicleDetailsFragment.setArguments(bundle);
            return bookingVehicleDetailsFragment;
        } else{
            BillingSummaryfragment billingSummaryfragment = new BillingSummaryfragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mBookingData);
            billingSummaryfragment.setArguments(bundle);
            return billingSummaryfragment;
        }
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        // The position is used directly as an index, so an out-of-range position throws.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return "rejected".equals(from) ? NumbOfTabs - 1 : NumbOfTabs;
    }
}
