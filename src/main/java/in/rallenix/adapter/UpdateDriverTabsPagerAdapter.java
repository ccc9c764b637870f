package in.rallenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.rallenix.fragments.mydrivers.UpdateDriverProfileFragment;
import in.rallenix.fragments.mydrivers.UpdateDriverDocumentsFragment;

/**
 * Builds the two tabs of UpdateDriverHomeActivity: 0 the profile form, 1 the documents.
 * Both tabs read the host's details themselves, so they get no arguments.
 */
public class UpdateDriverTabsPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // Titles of the tabs, passed by the host
    int NumbOfTabs; // Number of tabs, passed by the host

    public UpdateDriverTabsPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        Titles = mTitles;
        NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new UpdateDriverProfileFragment();
        }
        return new UpdateDriverDocumentsFragment();
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
