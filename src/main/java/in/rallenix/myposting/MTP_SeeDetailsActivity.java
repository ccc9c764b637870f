/*
 * Shows the interests on one truck posting, reusing the layout of the all-interests screen. When
 * opened from a truck-posting or truck-offer notification, it fetches the posting by id behind a
 * progress dialog. It then narrows the posting's interests to the one named by INTEREST_ID, or
 * keeps them all when no id is given. Otherwise it uses the list and posting passed as
 * serializable extras. Either way, setInitialUI attaches a vertical list adapter and shows the "no
 * interest" text when the list is empty. Unlike the all-interests screen, leaving sets no result.
 */
package in.rallenix.myposting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.myposting.MTP_InterestListAdapter;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.CustomProgressDialog;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class MTP_SeeDetailsActivity extends AppCompatActivity {
    @Bind(R.id.bookingRecyclerView)
    RecyclerView interestListView;
    @Bind(R.id.noInterest)
    TextView noInterest;
    /**
     * interestList and truckBoard must both be set before setInitialUI runs.
     */
    private List<InterestData> interestList;
    private TruckBoard truckBoard;
    private MTP_InterestListAdapter mTruckInterestListAdapter;
    private LinearLayoutManager mLayoutManager;
    private CustomProgressDialog progressDialog;
    private CommonNetworkService networkService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtp_all_interests);
        // Transition the transisition animation here.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        setActionBar();
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        // The extras and their FROM string are read without a null check, so the launching intent
        // has to carry both. The two notification kinds go to the server and every other FROM
        // value uses the extras.
        if (!bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.TRUCK_POSTING_NOTIFICATION)
                && !bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.TRUCK_OFFER_NOTIFICATION)) {
            interestList = (ArrayList<InterestData>) intent.getSerializableExtra("interestList");
            truckBoard = (TruckBoard) intent.getSerializableExtra("truckBoard");
            setInitialUI();
        } else {
            // INTEREST_ID may be missing, in which case fetchInterestData keeps every interest.
            fetchInterestData(bundle.getString(IntentConstants.POSTING_ID), bundle.getString(IntentConstants.INTEREST_ID));
        }
    }

    /**
     * fetch interest list details with offers
     *
     * @param postingId
     * @param interestId
     */
    private void fetchInterestData(String postingId, final String interestId) {
        String userToken = PreferenceManager.getStringPreferences(getApplicationContext(), Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(this, getString(R.string.please_wait), false);
        Call<TruckBoardApiResponse> call = networkService.getTruckBoardDataWithOfferById(userToken, "created_at:-1", "truck", "android", true, postingId);
        call.enqueue(new retrofit.Callback<TruckBoardApiResponse>() {
            @Override
            public void onResponse(Response<TruckBoardApiResponse> response, Retrofit retrofitClient) {
                // The dialog is dismissed only if it is still showing; the same check is repeated
                // on failure.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                TruckBoardApiResponse truckBoardApiResponse = response.body();
                List<TruckBoard> truckBoardList = truckBoardApiResponse != null ? truckBoardApiResponse.getData() : null;
                // An error answer (no body) or an empty list ends as a failure does: nothing is shown.
                if (truckBoardList == null || truckBoardList.size() <= 0) {
                    // An empty or error reply ends silently: the dialog is gone and no list or
                    // message is shown.
                    return;
                }
                // Only the first returned posting is used.
                truckBoard = truckBoardList.get(0);
                List<InterestData> tempInterestList = truckBoard.getInterested_to();
                interestList = new ArrayList<>();
                // A null or empty id keeps every interest. Otherwise only interests whose id
                // matches, ignoring case, are kept. For example, three interests with one matching
                // give a list of one; none matching gives an empty list and the "no interest"
                // text.
                if (interestId == null || interestId.equalsIgnoreCase("")) {
                    interestList.addAll(tempInterestList);
                } else {
                    for (InterestData interestdata : tempInterestList) {
                        if (interestdata.getInterestId().equalsIgnoreCase(interestId)) {
                            interestList.add(interestdata);
                        }
                    }
                }
                setInitialUI();
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * initialize UI
     */
    private void setInitialUI() {
        // The layout manager and adapter are set even for an empty list, so the message appears
        // alongside an empty list rather than in its place.
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interestListView.setLayoutManager(mLayoutManager);

        if (interestList.size() <= 0) {
            noInterest.setVisibility(View.VISIBLE);
        }
        mTruckInterestListAdapter = new MTP_InterestListAdapter(this, interestList, truckBoard);
        interestListView.setAdapter(mTruckInterestListAdapter);
    }

    /**
     * set action bar
     */
    private void setActionBar() {
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden so that the txtHeading view in the toolbar carries the
        // heading.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);

        CustomTextView headingTxtView = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
        // The heading view is made visible explicitly before its text is set.
        headingTxtView.setVisibility(View.VISIBLE);
        headingTxtView.setText(R.string.title_see_interested_truck);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Transition the transisition animation here.
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the reverse animation is then applied to that
        // exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
