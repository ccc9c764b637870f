package in.rallenix.myposting;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import in.rallenix.R;
import in.rallenix.adapter.myposting.MTP_InterestDetailsPagerAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.TruckBoard;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

/**
 * Shows one interest on the user's truck posting in three tabs. The tabs read "bookingDetails"
 * and "interest_index" from this activity's intent, so the intent must keep them.
 */
public class MTP_InterestContainerActivity extends AppCompatActivity {

    CharSequence[] Titles = {"Summary", "Load", "Vehicle"};
    int Numboftabs = 3;
    TruckBoard truckBoard;
    Toolbar toolbar;
    MTP_InterestDetailsPagerAdapter adapter;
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
        setHeaderView();

        Bundle bundle = getIntent().getExtras();
        truckBoard = (TruckBoard) bundle.getSerializable("bookingDetails");
        String from = bundle.getString("from");
        int interestIndex = bundle.getInt("interest_index");
        adapter = new MTP_InterestDetailsPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs, truckBoard, from, interestIndex);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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
