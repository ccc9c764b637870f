package in.rallenix.myposting;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import in.rallenix.adapter.myposting.MTP_InterestDetailsPagerAdapter;
import in.rallenix.model.TruckBoard;

/**
 * Shows one interest on the user's truck posting in three tabs, as MLP_InterestDetailsContainerActivity
 * does for a load posting. The tabs read "bookingDetails" and "interest_index" from this activity's
 * intent, so the intent must keep them.
 */
public class MTP_InterestContainerActivity extends MLP_InterestDetailsContainerActivity {

    @Override
    protected PagerAdapter createPagerAdapter(Bundle bundle, String from, int interestIndex) {
        return new MTP_InterestDetailsPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs,
                (TruckBoard) bundle.getSerializable("bookingDetails"), from, interestIndex);
    }
}
