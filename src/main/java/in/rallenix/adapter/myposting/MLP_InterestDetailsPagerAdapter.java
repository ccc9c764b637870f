/*
 * Supplies the pages of a tabbed interest-details view. Position 0 is a summary fragment, 1 is a
 * load fragment, and every later position is a vehicle fragment. Each page gets a fresh fragment
 * whose arguments carry the same LoadBoard under "bookingDetails" and the same interest index
 * under "interest_index". Titles and tab count come from the caller, and FragmentStatePagerAdapter
 * decides when getItem runs.
 */
package in.rallenix.adapter.myposting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.rallenix.fragments.myposting.MLP_Interest_LoadFragment;
import in.rallenix.fragments.myposting.MLP_Interest_SummaryFragment;
import in.rallenix.fragments.myposting.MLP_Interest_VehicleFragment;
import in.rallenix.model.LoadBoard;

public class MLP_InterestDetailsPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    /**
     * The page count reported to the pager. Titles needs at least this many entries, or
     * getPageTitle indexes past its end.
     */
    int NumbOfTabs;

    LoadBoard mLoadBoardData;
    int mInterestIndex;
    String from;

    public MLP_InterestDetailsPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, LoadBoard loadBoard,String callFrom, int interestIndex) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.mLoadBoardData = loadBoard;
        this.from = callFrom;
        this.mInterestIndex = interestIndex;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1, such as 2 or 5, reaches the vehicle branch, so a tab
        // count above three repeats the vehicle page.
        Fragment fragment;
        if (position == 0) {
            fragment = new MLP_Interest_SummaryFragment();
            Bundle bundle = new Bundle();
            // These keys are the same ones MLP_InterestListAdapter puts in the details intent.
            // LoadBoard must be Serializable for putSerializable.
            bundle.putSerializable("bookingDetails", mLoadBoardData);
            bundle.putInt("interest_index", mInterestIndex);
            fragment.setArguments(bundle);

        } else if (position == 1) {
            fragment = new MLP_Interest_LoadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mLoadBoardData);
            bundle.putInt("interest_index", mInterestIndex);
            fragment.setArguments(bundle);

        } else {
            fragment = new MLP_Interest_VehicleFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookingDetails", mLoadBoardData);
            bundle.putInt("interest_index", mInterestIndex);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

}
