/*
 * Lists directory users matching a DirectoryRequest passed in the intent under "DIRECTORY_QUERY",
 * loading them from the server five at a time in pages that start at 1. initComponents fetches the
 * first page behind the full-screen spinner. Later pages are fetched when the adapter's load-more
 * listener fires: it appends a null row as a loading footer, removes that row, bumps skip_page and
 * requests the next page. Every response appends to userListPrevious, the list the adapter
 * displays, while userList holds only the latest page. The toolbar slides with the list as it
 * scrolls.
 */
package in.rallenix.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.adapter.DirectoryResultsAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.DirectoryRequest;
import in.rallenix.model.User;
import in.rallenix.response.DirectoryResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.CustomRecyclerScrollListener;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DirectoryResultsActivity extends AppCompatActivity {

    private DirectoryRequest directoryqueryobj;
    private List<User> userListPrevious;
    private RecyclerView mRecyclerView;
    private DirectoryResultsAdapter mdirectoryResultsAdapter;
    /**
     * Page number sent to the server. It starts at 1 and grows by one per load-more, so the second
     * request asks for page 2.
     */
    private int skip_page = 1;
    /**
     * Page size: each request asks for up to 5 users.
     */
    private int count_item = 5;
    private CommonNetworkService commonNetworkService;
    private Toast toast;
    private List<User> userList;
    private DirectoryResponse directoryResponse;
    private int requestData = 0;
    private int no_of_pages = 0;
    private RelativeLayout progressLayoutFull;
    private RelativeLayout progresscircle;
    private Context appContext;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_results);
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext,
                "language"));
        toolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setActionBar();
        progressLayoutFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
        progresscircle = (RelativeLayout) findViewById(R.id.progresscircle);
        directoryqueryobj = (DirectoryRequest) getIntent().getExtras().getSerializable("DIRECTORY_QUERY");
        initComponents();
    }

    private void initComponents() {
        userList = new ArrayList<User>();
        userListPrevious = new ArrayList<User>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given userListPrevious itself, so rows appear by appending to that list
        // and then notifying the adapter.
        mdirectoryResultsAdapter = new DirectoryResultsAdapter(appContext, mRecyclerView, userListPrevious);
        mRecyclerView.setAdapter(mdirectoryResultsAdapter);

        mRecyclerView.setOnScrollListener(new CustomRecyclerScrollListener(DirectoryResultsActivity.this) {
            @Override
            public void onMoved(int distance) {
                // Moves the toolbar up by the distance the custom scroll listener reports, so it
                // travels together with the list.
                toolbar.setTranslationY(-distance);
            }
        });

        commonNetworkService = ServiceGenerator.createService(CommonNetworkService.class);
        setOnLoadMoreListeners();
        // Initial load: page 1, shown behind the full-screen spinner, with rows added through the
        // isInitial branch.
        loadDataFromServer(count_item, skip_page, 0, 0, true, false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void setActionBar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) toolbar.findViewById(R.id.txtHeading)).setText("Directory Results");
    }

    /**
     * Sets up the load-more listener of the recyclerview adapter.
     */
    private void setOnLoadMoreListeners() {
        mdirectoryResultsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("hint", "Load More");
                // A null entry stands for the loading row at the end of the list. It must be
                // removed again before real rows are appended, and the posted runnable does that
                // first.
                userListPrevious.add(null);
                mdirectoryResultsAdapter.notifyItemInserted(userListPrevious.size() - 1);

                //Load data
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userListPrevious.size() != 0) {
                            userListPrevious.remove(userListPrevious.size() - 1);
                        }
                        mdirectoryResultsAdapter.notifyItemRemoved(userListPrevious.size());
                        // Both indexes equal the current row count, e.g. 10 after two pages, so
                        // the copy loop in onResponse runs exactly once per returned user (from 10
                        // up to 10 plus the page size).
                        int start_index = userListPrevious.size();
                        int end_index = userListPrevious.size();
                        skip_page++;
                        loadDataFromServer(count_item, skip_page, start_index, end_index, false, true);
                    }
                }, 0);
            }
        });
    }


    /**
     * isInitial and isOnLoadMore choose which spinner is shown and how rows are appended, and both
     * spinners are hidden again on every outcome. The query object is turned into JSON only for
     * the log line. The request itself sends the object along with the token, a newest-first sort,
     * the page size and the page number.
     */
    private void loadDataFromServer(int count_item, int skip_page, final int start_index, final int end_index, final boolean isInitial, final boolean isOnLoadMore) {

        String jsonquery = Util.classtoJsonString(directoryqueryobj);
        Log.d("JSON Query dir", jsonquery);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        if (isInitial)
            progressLayoutFull.setVisibility(View.VISIBLE);
        if (isOnLoadMore)
            progresscircle.setVisibility(View.VISIBLE);
        Call<DirectoryResponse> call = commonNetworkService.getDirectoryUsers(jwt, "created_at:-1", "" + count_item, "android", "" + skip_page, directoryqueryobj);
        assert call != null;
        call.enqueue(new Callback<DirectoryResponse>() {

            @Override
            public void onResponse(Response<DirectoryResponse> response, Retrofit retrofit) {
                // An error answer has no body and ends as a failure does, with the server's message.
                if (!response.isSuccess()) {
                    progressLayoutFull.setVisibility(View.GONE);
                    progresscircle.setVisibility(View.GONE);
                    toast = CToast.showS(appContext, response.message(), Toast.LENGTH_LONG);
                    return;
                }
                directoryResponse = response.body();
                // userList is replaced by this page alone; the accumulated rows stay in
                // userListPrevious.
                userList = directoryResponse.getData();
                if (userList != null && userList.size() > 0) {
                    Log.d("userListsize is: ", "" + userList.size());
                    if (isInitial) {
                        for (int index = 0; index < userList.size(); index++)
                            userListPrevious.add(userList.get(index));
                        // Setting the same adapter again on the first page makes the RecyclerView
                        // rebind to the freshly filled list.
                        mRecyclerView.setAdapter(mdirectoryResultsAdapter);
                        mdirectoryResultsAdapter.notifyDataSetChanged();
                    }
                    if (isOnLoadMore) {
                        int end_index_ = end_index + userList.size();
                        for (int i = start_index, j=0; i < end_index_; i++,j++) {
                            userListPrevious.add(userList.get(j));
                        }
                        mdirectoryResultsAdapter.notifyDataSetChanged();
                        mdirectoryResultsAdapter.setLoaded();
                    }

                    mdirectoryResultsAdapter.setLoaded();
                } else {
                    // An empty or missing page, such as one past the last result, only shows a
                    // short message. skip_page has already been advanced by then, and setLoaded is
                    // not called in this branch.
                    toast = CToast.show(appContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                }
                progressLayoutFull.setVisibility(View.GONE);
                progresscircle.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable t) {
                progressLayoutFull.setVisibility(View.GONE);
                progresscircle.setVisibility(View.GONE);
                // A transport error shows the throwable's message, and rows already loaded stay on
                // screen.
                toast = CToast.showS(appContext, t.getMessage(), Toast.LENGTH_LONG);
            }
        });

    }

}
