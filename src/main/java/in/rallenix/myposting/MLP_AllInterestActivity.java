/*
 * Screen that lists every interest shown in one of the user's load postings. onCreate inflates the
 * layout, binds views, sets up the toolbar and then takes one of two routes. When it is opened
 * from a posting or booking notification, it fetches the posting by id over the network. Otherwise
 * it reads the posting and its interest list from the Intent. Both routes end in setInitialUI,
 * which fills the header from loadBoard and attaches the list adapter. The static
 * endIntentMLPAllInterest is returned as the result whenever the screen closes.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.myposting.MLP_InterestListAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class MLP_AllInterestActivity extends AppCompatActivity {
    /**
     * Used only as the log tag.
     */
    private String TAG = MLP_AllInterestActivity.class.getSimpleName();
    @Bind(R.id.bookingRecyclerView) RecyclerView interestRecView;
    private List<InterestData> interestList;
    private LoadBoard loadBoard;
    private Toolbar mToolbar;
    private Context appContext;
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    private Toast toast;
    private CommonNetworkService networkService;
    private LinearLayoutManager mLayoutManager;
    /**
     * Public and static, so code outside this activity can put extras into it before this screen
     * returns. It is replaced with an empty Intent on every onResume.
     */
    public static Intent endIntentMLPAllInterest = new Intent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_mlp_all_interests);
        ButterKnife.bind(this);
        appContext = this;
        // Must be created before fetchPostData runs, because that method enqueues its call through
        // this service.
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        // Runs before either data route so that mToolbar is set; setHeaderUI later looks up the
        // heading view through it.
        setActionBar();

        progressFull = (RelativeLayout)findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout)findViewById(R.id.progresscircle);

        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();

        // The comparison ignores case. Any other FROM value, including a different notification
        // type, takes the Intent-extras route.
        if((bundle.getString(IntentConstants.FROM)).equalsIgnoreCase(IntentConstants.LOAD_POSTING_NOTIFICATION)
                        || (bundle.getString(IntentConstants.FROM)).equalsIgnoreCase(IntentConstants.LOAD_BOOK_NOTIFICATION)){
            String postingId = bundle.getString(IntentConstants.POSTING_ID);

            // Asynchronous: the list fills only when the response arrives, and until then only the
            // progress overlay shows.
            fetchPostData(postingId);

        } else {
            // The extra must have been put as an ArrayList of InterestData; any other serialized
            // type makes this cast throw ClassCastException.
            interestList = (ArrayList<InterestData>) intent.getSerializableExtra("interestList");
            loadBoard = (LoadBoard) intent.getSerializableExtra("loadBoard");
            setInitialUI();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here discards any extras put into the result Intent before this resume, so
        // only data added during the current foreground period reaches the caller.
        endIntentMLPAllInterest = new Intent();
    }

    /**
     * The header is filled first. The list then needs a posting and at least one interest; an
     * empty or null list shows the noOneShownInterest view instead of the RecyclerView.
     */
    private void setInitialUI() {
        setHeaderUI();

        if (loadBoard != null && interestList != null && interestList.size() > 0) {
            mLayoutManager = new LinearLayoutManager(appContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            interestRecView.setLayoutManager(mLayoutManager);
            mLoadInterestListAdapter = new MLP_InterestListAdapter(appContext, interestList, loadBoard);
            interestRecView.setAdapter(mLoadInterestListAdapter);
        } else {
            findViewById(R.id.noOneShownInterest).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads loadBoard without a null check, so loadBoard must already be assigned. Each optional
     * part that is present fills its text view; each absent part hides its view with GONE, so it
     * takes no space.
     */
    private void setHeaderUI() {

        // A three-state Boolean: only true swaps the heading to the confirmed-posting title. A
        // null or false value keeps the title set in setActionBar.
        if(loadBoard.getConfirmByPosting()!=null){
            if(loadBoard.getConfirmByPosting()) {
                ((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_confirmed_load_post);
            }
        }

        if(loadBoard.getSource()!=null){
            String source = Util.getSourceDataLoadBoard(loadBoard);
            ((CustomTextView) findViewById(R.id.txtSourceMLPSIA)).setText(source);
        } else {
            findViewById(R.id.txtSourceMLPSIA).setVisibility(View.GONE);
        }
        if(loadBoard.getDestination() != null ){
            String destination = Util.getDestDataLoadBoard(loadBoard);
            ((CustomTextView) findViewById(R.id.txtDestinationMLPSIA)).setText(destination);
        } else {
            findViewById(R.id.txtDestinationMLPSIA).setVisibility(View.GONE);
        }

        if(loadBoard.getDate()!=null){
            if(loadBoard.getDate().getFrom() != null) {
                ((CustomTextView) findViewById(R.id.dateMLPSIA)).setText("Date: " + Util.dateformatter2(loadBoard.getDate().getFrom().toString().split("T")[0]));
            } else {
                findViewById(R.id.dateMLPSIA).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.dateMLPSIA).setVisibility(View.GONE);
        }

        if(loadBoard.getMaterialType()!=null) {
            String material = loadBoard.getMaterialType().getMaterialType();
            ((CustomTextView) findViewById(R.id.txtmaterialMLPSIA)).setText("Material : " + material);
        } else {
            findViewById(R.id.txtmaterialMLPSIA).setVisibility(View.GONE);
        }
        if(loadBoard.getWeight()!=null) {
            String weight = Util.LWeightLB(loadBoard);
            ((CustomTextView) findViewById(R.id.txtweightMLPSIA)).setText(weight);
        } else {
            findViewById(R.id.txtweightMLPSIA).setVisibility(View.GONE);
        }

    }


    /**
     * Sends the JWT stored in preferences together with the posting id and fixed query strings.
     * Retrofit on Android runs the callback on the main thread, which lets it change views
     * directly.
     */
    private void fetchPostData(String id) {

        Log.d(TAG, "id " + id);

        String jwt = PreferenceManager.getStringPreferences(getApplicationContext(), Constant.USER_TOKEN);

        progressFull.setVisibility(View.VISIBLE);

        // The JWT is read at call time, so a token changed later in preferences is not seen by a
        // request already enqueued.
        Call<LoadBoardApiResponse> call = networkService.getLoadBoardDataWithOfferByIdForSelf(jwt, "created_at:-1", "load", "android",id);
        call.enqueue(new retrofit.Callback<LoadBoardApiResponse>() {
            @Override
            public void onResponse(Response<LoadBoardApiResponse> response, Retrofit retrofit) {
                progressFull.setVisibility(View.GONE);
                LoadBoardApiResponse loadBoardApiResponse = response.body();
                // body is null on non-2xx responses
                List<LoadBoard> loadBoardList = loadBoardApiResponse != null ? loadBoardApiResponse.getData() : null;
                // Only the first posting in the response is used; later entries are ignored.
                if (loadBoardList != null && loadBoardList.size()>0) {
                    loadBoard = loadBoardList.get(0);
                    // The interest list is taken from the fetched posting, so on this route the
                    // two always come from the same response.
                    interestList = loadBoard.getInterested_to();
                    Log.d(TAG, "response from server for fetch load data on notification click success");
                    Log.d(TAG, "response from server for notif fetch" + Util.classtoJsonString(loadBoard));
                    setInitialUI();
                } else {
                    // A null body or an empty data list leaves the list unset and shows only a
                    // generic error toast; the empty-list view is not shown.
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // A network or parse failure hides the progress overlay and shows a
                // slow-connection toast; nothing is retried.
                progressFull.setVisibility(View.GONE);
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    public MLP_InterestListAdapter mLoadInterestListAdapter;


    /**
     * setSupportActionBar must run before getSupportActionBar, or the latter has no toolbar to
     * return.
     */
    private void setActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        mToolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_see_interested_load);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow returns the same result as the Back key: RESULT_OK with the shared
                // static Intent, followed by the reverse slide animation.
                setResult(RESULT_OK, endIntentMLPAllInterest);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so that the caller always receives RESULT_OK and
        // whatever extras the static Intent holds at this moment.
        setResult(RESULT_OK, endIntentMLPAllInterest);
        finish();
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }
}
