/*
 * Opens with a custom transition, applies the stored language preference, and turns the toolbar
 * into an action bar with a back arrow and heading. It then builds the tab adapter from the intent
 * extras and binds it to the pager and the tab strip. Subclasses supply their own tabs by
 * overriding createPagerAdapter, which onCreate calls after the header is set up. The home button
 * finishes the activity with the reverse transition.
 */
package in.rallenix.myposting;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import in.rallenix.R;
import in.rallenix.adapter.myposting.MLP_InterestDetailsPagerAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.LoadBoard;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

/**
 * Shows one interest on the user's load posting in three tabs. The tabs read "bookingDetails"
 * and "interest_index" from this activity's intent, so the intent must keep them.
 */
public class MLP_InterestDetailsContainerActivity extends AppCompatActivity {

    /**
     * Passed to the adapter together with Numboftabs; both describe the same three tabs.
     */
    CharSequence[] Titles = {"Summary", "Load", "Vehicle"};
    int Numboftabs = 3;
    Toolbar toolbar;
    PagerAdapter adapter;
    ViewPager pager;
    TabLayout tabs;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details_container);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because setHeaderView reads the action bar set just
        // above.
        setHeaderView();

        // getExtras returns null when the intent carries no extras, and bundle.getString would
        // then throw, so callers must start this activity with extras.
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when interest_index is absent.
        adapter = createPagerAdapter(bundle, bundle.getString("from"), bundle.getInt("interest_index"));
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    /** The tabs of a load posting's interest; MTP_InterestContainerActivity gives a truck posting's. */
    protected PagerAdapter createPagerAdapter(Bundle bundle, String from, int interestIndex) {
        // The cast expects bookingDetails to hold a LoadBoard; any other Serializable type throws
        // ClassCastException here.
        return new MLP_InterestDetailsPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs,
                (LoadBoard) bundle.getSerializable("bookingDetails"), from, interestIndex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish comes first, so the back animation set next replaces the default exit
                // animation.
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeaderView() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) toolbar.findViewById(R.id.txtHeading)).setText(R.string.title_interest_details);
    }
}
