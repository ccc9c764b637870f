package in.rallenix.adapter.myposting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.rallenix.fragments.myposting.MTP_Interest_LoadFragment;
import in.rallenix.fragments.myposting.MTP_Interest_SummaryFragment;
import in.rallenix.fragments.myposting.MTP_Interest_VehicleFragment;
import in.rallenix.model.TruckBoard;

/**
 * Pager for the interest details screen. Position 0 is the summary tab, 1 the load tab, and every
 * other position the vehicle tab. getCount alone decides how many tabs exist.
 */
public class MTP_InterestDetailsPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;
    TruckBoard mTruckBoardData;
    String from;
    int mInterestIndex;

    // Build a Constructor and assign the passed Values to appropriate values in
    // the class
    public MTP_InterestDetailsPagerAdapter(FragmentManager fm,
                                           CharSequence mTitles[], int mNumbOfTabs,
                                           TruckBoard truckBoard,
                                           String callFrom, int interestIndex) {
        // Each fragment is built fresh in getItem and gets its data only through setArguments, so
        // it can be rebuilt from the bundle later.
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.mTruckBoardData = truckBoard;
        this.from = callFrom;
        this.mInterestIndex = interestIndex;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        Fragment fragmentToSet = null;
        if (position == 0) // if the position is 0 we are returning the First
        // tab
        {
            MTP_Interest_SummaryFragment summaryFragment = new MTP_Interest_SummaryFragment();
            fragmentToSet = summaryFragment;
            Bundle bundle = new Bundle();
            // All three tabs get the same two keys, the posting and the interest index, so a
            // change of key must be made in each branch.
            bundle.putSerializable("bookingDetails",
                    mTruckBoardData);
            bundle.putInt("interest_index",
                    mInterestIndex);
            summaryFragment.setArguments(bundle);
        } else if (position == 1) {
            MTP_Interest_LoadFragment loadFragment = new MTP_Interest_LoadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails",
                    mTruckBoardData);
            bundle.putInt("interest_index",
                    mInterestIndex);
            fragmentToSet = loadFragment;
            loadFragment.setArguments(bundle);
        } else {
            MTP_Interest_VehicleFragment vehicleFragment = new MTP_Interest_VehicleFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails",
                    mTruckBoardData);
            bundle.putInt("interest_index",
                    mInterestIndex);
            fragmentToSet = vehicleFragment;
            vehicleFragment.setArguments(bundle);
        }

        return fragmentToSet;

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
