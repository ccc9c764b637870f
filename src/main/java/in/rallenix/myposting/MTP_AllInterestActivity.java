/*
 * Lists the interests received on one truck posting, under a header that shows the posting's
 * route, date and truck type. onCreate picks where the data comes from. If it was opened from a
 * truck-posting or truck-booking notification, it fetches the posting from the server and uses the
 * first result; otherwise it reads the list and posting passed as serializable extras. Both paths
 * end in setInitialUI, which fills the header and then shows either the "no interest" text or a
 * vertical list whose scrolling moves the toolbar. The public static endIntentMTPAllInterest is
 * recreated on every create and resume and is handed back with RESULT_OK when the screen is left
 * by back or by the up button.
 */
package in.rallenix.myposting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.myposting.MTP_InterestListAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.CustomRecyclerScrollListener;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class MTP_AllInterestActivity extends AppCompatActivity {
    /**
     * Public static, assigned in onCreate from the small progress circle; this class only stores
     * it.
     */
    public static RelativeLayout progressMini;
    /**
     * Public static, assigned only when setInitialUI gets a non-empty list, so after an empty list
     * it keeps its earlier value.
     */
    public static MTP_InterestListAdapter mTruckInterestListAdapter;
    /**
     * Result data for the caller, replaced with a fresh empty Intent in onCreate and in every
     * onResume.
     */
    public static Intent endIntentMTPAllInterest;
    /**
     * interestList and truckBoard are filled from the extras or from the fetch, and setInitialUI
     * needs both to be set.
     */
    List<InterestData> interestList;
    TruckBoard truckBoard;
    @Bind(R.id.bookingRecyclerView)
    RecyclerView interestRecView;
    @Bind(R.id.noInterest)
    TextView noInterest;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout progressFull;
    private CommonNetworkService networkService;
    private Context appContext;
    private Toast toast;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtp_all_interests);
        // Transition the transisition animation here.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // The bind has to follow setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        appContext = this;
        // This must run before setInitialUI, since setHeaderUI and the scroll listener both use
        // mToolbar.
        setActionBar();
        progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // FROM is compared ignoring case. Only the two notification kinds load from the server;
        // for example, FROM equal to TRUCK_BOOK_NOTIFICATION leads to fetchInterestData with the
        // POSTING_ID extra. Any other value, or no extras at all, uses the data passed in.
        if (bundle != null && (bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.TRUCK_POSTING_NOTIFICATION)
                || bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.TRUCK_BOOK_NOTIFICATION))) {
            fetchInterestData(bundle.getString(IntentConstants.POSTING_ID));
        } else {
            // The cast needs the extra to have been stored as an ArrayList; any other List type
            // would throw a ClassCastException here.
            interestList = (ArrayList<InterestData>) intent.getSerializableExtra("interestList");
            truckBoard = (TruckBoard) intent.getSerializableExtra("truckBoard");
            setInitialUI();
        }
        endIntentMTPAllInterest = new Intent();

    }
    @Override
    protected void onResume() {
        super.onResume();
        endIntentMTPAllInterest = new Intent();
    }
    /**
     * If the interest is coming from push notification then it will get data from server and not from My posting screen
     *
     * @param postingId
     */
    private void fetchInterestData(String postingId) {
        // The user token is read from preferences and sent with the request.
        String userToken = PreferenceManager.getStringPreferences(getApplicationContext(), Constant.USER_TOKEN);
        progressFull.setVisibility(View.VISIBLE);
        // The sort, type and platform arguments are fixed; only the posting id varies.
        Call<TruckBoardApiResponse> call = networkService.getTruckBoardDataWithOfferByIdForSelf(userToken, "created_at:-1", "truck", "android", postingId);
        call.enqueue(new retrofit.Callback<TruckBoardApiResponse>() {
            @Override
            public void onResponse(Response<TruckBoardApiResponse> response, Retrofit retrofitClient) {
                // The full-screen spinner is hidden first, so it clears whatever the outcome.
                progressFull.setVisibility(View.GONE);
                TruckBoardApiResponse truckBoardApiResponse = response.body();
                List<TruckBoard> truckBoardList = truckBoardApiResponse != null ? truckBoardApiResponse.getData() : null;
                // An error answer (no body) or an empty list shows a generic error, and neither
                // the header nor the list is filled in.
                if (truckBoardList == null || truckBoardList.size() <= 0) {
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    return;
                }
                // Only the first returned posting is used, and its interested_to list becomes the
                // shown list.
                truckBoard = truckBoardList.get(0);
                interestList = truckBoard.getInterested_to();
                setInitialUI();
            }
            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                // On failure the screen keeps an empty list and header and shows only the
                // slow-internet message.
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }
    /**
     * called to initialize the UI
     */
    private void setInitialUI() {
        setHeaderUI();
        // With an empty list, only the message is shown: no layout manager, scroll listener or
        // adapter is set.
        if (interestList.size() <= 0) {
            noInterest.setVisibility(View.VISIBLE);
        } else {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            interestRecView.setLayoutManager(mLayoutManager);
            // The toolbar moves up by the reported scroll distance, so a distance of 40 gives a
            // translationY of -40.
            interestRecView.setOnScrollListener(new CustomRecyclerScrollListener(this) {
                @Override
                public void onMoved(int distance) {
                    mToolbar.setTranslationY(-distance);
                }
            });
            // The adapter gets the posting as well as the list.
            mTruckInterestListAdapter = new MTP_InterestListAdapter(this, interestList, truckBoard);
            interestRecView.setAdapter(mTruckInterestListAdapter);
        }
    }
    /**
     * render header UI
     */
    private void setHeaderUI() {
        // The null check comes first because unboxing a null Boolean would throw. Only an explicit
        // true replaces the default heading set in setActionBar.
        if (truckBoard.getConfirmByPosting() != null && truckBoard.getConfirmByPosting()) {
            CustomTextView headingTxtView = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
            headingTxtView.setText(R.string.title_confirmed_truck_post);
        }
        // Each header part follows the same rule: it is filled when its data is present and hidden
        // when it is missing.
        if (truckBoard.getSource() != null) {
            String source = Util.getSourceDataTruckBoard(truckBoard);
            CustomTextView txt = (CustomTextView) findViewById(R.id.txtSourceMTPSIA);
            txt.setText(source);
        } else {
            findViewById(R.id.txtSourceMTPSIA).setVisibility(View.GONE);
        }
        if (truckBoard.getDestination() != null) {
            String destination = Util.getDestDataTruckBoard(truckBoard);
            CustomTextView txt = (CustomTextView) findViewById(R.id.txtDestinationMTPSIA);
            txt.setText(destination);
        } else {
            findViewById(R.id.txtDestinationMTPSIA).setVisibility(View.GONE);
        }
        if (truckBoard.getDate() != null) {
            if (truckBoard.getDate().getFrom() != null) {
                CustomTextView txt = (CustomTextView) findViewById(R.id.dateMTPSIA);
                // The text before the first "T" of the start date is formatted by
                // Util.dateformatter2 and shown after "Date: ".
                txt.setText("Date: " + Util.dateformatter2(truckBoard.getDate().getFrom().toString().split("T")[0]));
            } else {
                findViewById(R.id.dateMTPSIA).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.dateMTPSIA).setVisibility(View.GONE);
        }
        if (truckBoard.getTruckType() != null) {
            String truckType = Util.parseTruck(1, truckBoard.getTruckType());
            CustomTextView txt = (CustomTextView) findViewById(R.id.txttrucktypeMTPSIA);
            txt.setText(truckType);
        } else {
            findViewById(R.id.txttrucktypeMTPSIA).setVisibility(View.GONE);
        }
    }
    /*
    * set action bar
    * */
    private void setActionBar() {
        // The toolbar is kept in a field because setHeaderUI and the scroll listener need it
        // later.
        mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        CustomTextView headingTxtView = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
        headingTxtView.setText(R.string.title_see_interested_truck);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Transition the transisition animation here.
                setResult(RESULT_OK, endIntentMTPAllInterest);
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
        // Back behaves like the up button: it sets the result, finishes directly without calling
        // super, and plays the reverse animation.
        setResult(RESULT_OK, endIntentMTPAllInterest);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
