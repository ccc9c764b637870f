/*
 * Shows the user's own load postings as a paged list, fetched with the stored user token and five
 * rows at a time as the user scrolls. onCreateView finds the views, sets the swipe-refresh and
 * load-more listeners, then starts the first fetch. Every fetch goes through getMyLoadPostings,
 * which shares skip_page, no_of_pages and mLoadBoardList with those listeners. skip_page moves on
 * only after a response with a body, and each path that should start over sets it back to 1 before
 * fetching: a swipe, a successful repost, or an accepted or rejected interest. Row taps reach
 * onClick, which either reposts the load or opens the interest screen and waits for its result.
 */
package in.rallenix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.myposting.MyLoadPostRecyclerAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.AdvertiseLoad;
import in.rallenix.model.AdvertiseLoadApiResponse;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.services.AdvertiseLoadService;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Lists the user's own load postings, newest first, in pages of five. A row can be posted again
 * or open the interests shown in it; the list is fetched again when an interest was accepted or
 * rejected there.
 */
public class MyLoadPostFragment extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout refreshPostings;
    private RecyclerView postingRecyclerView;
    private CommonNetworkService networkService;
    private Toast toast;
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    /**
     * The adapter holds this same list; a null entry is its loading row.
     */
    private List<LoadBoard> mLoadBoardList = new ArrayList<>();
    private MyLoadPostRecyclerAdapter mLoadPostAdapter;
    private View rootView;
    /**
     * Server pages start at 1.
     */
    private int skip_page = 1;
    /**
     * Page size sent as the count argument, so each page brings at most five postings.
     */
    private int count_item = 5;
    /**
     * Page count from the server. It stays 0 until a response supplies one, so a load-more before
     * then only shows the no-more-data toast, because 1 <= 0 is false.
     */
    private int no_of_pages = 0;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_load_post, container, false);
        mContext = getActivity();
        getActivity().setTitle(R.string.my_load_post_title);
        initComponents();
        return rootView;
    }

    private void initComponents() {
        initViewsAndVariables();
        initListeners();
        getMyLoadPostings(false, true, false);
    }

    private void initViewsAndVariables() {
        // The fragment and this list can outlive its view, so each new view starts from an empty
        // list and page 1 instead of showing rows from the last view.
        mLoadBoardList.clear();
        skip_page = 1;
        refreshPostings = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshPostings);
        postingRecyclerView = (RecyclerView) rootView.findViewById(R.id.postingRecyclerView);
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        postingRecyclerView.setLayoutManager(layoutManager);
        // This fragment is passed as the adapter's click listener, which is how row taps reach
        // onClick.
        mLoadPostAdapter = new MyLoadPostRecyclerAdapter(mContext, postingRecyclerView, mLoadBoardList, this);
        postingRecyclerView.setAdapter(mLoadPostAdapter);
    }

    private void initListeners() {
        refreshPostings.setColorSchemeResources(R.color.color_yello);
        refreshPostings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe starts again at page 1, and the answer replaces the list instead of
                // adding to it.
                skip_page = 1;
                getMyLoadPostings(true, false, false);
            }
        });
        mLoadPostAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted so the loading row is not added while the list is scrolling.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // skip_page is the next page to ask for. With no_of_pages 3, the first
                        // load leaves skip_page at 2. Two load-mores take it to 4, and the next
                        // scroll to the end only shows the toast.
                        if (skip_page <= no_of_pages) {
                            getMyLoadPostings(false, false, true);
                        } else {
                            toast = CToast.Lshow(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one flag is true: refresh and initial replace the list, load-more appends to it.
     */
    private void getMyLoadPostings(final boolean isrefresh, final boolean isinitial, final boolean isLoadmore) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        if (isinitial) {
            // Only the first load shows the full-screen progress. A refresh has the swipe spinner,
            // and a load-more has the null loading row.
            progressFull.setVisibility(View.VISIBLE);
        }
        if (isLoadmore) {
            // This null stays at the end of the list until the answer arrives, and
            // removeLoadingRow takes it out before any new rows are added.
            mLoadBoardList.add(null);
            mLoadPostAdapter.notifyItemInserted(mLoadBoardList.size() - 1);
        }
        // Sorted newest first by created_at and limited to load postings; skip_page and count_item
        // choose the page.
        Call<JsonObject> call = networkService.getMyPostings(jwt, "created_at:-1", "load", "android", skip_page, count_item);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                // The loading row goes first, so fetched rows follow the real ones and not the
                // null entry.
                removeLoadingRow(isLoadmore);
                if (response.body() != null) {
                    LoadBoardApiResponse loadBoardApiResponse = new Gson().fromJson(response.body(), LoadBoardApiResponse.class);
                    // skip_page moves on only when a body came back. After an empty body or a
                    // failure, the next load-more asks for the same page again.
                    skip_page++;
                    // A response without a page count keeps the last known value.
                    if (loadBoardApiResponse.getNoOfPages() != null) {
                        no_of_pages = loadBoardApiResponse.getNoOfPages();
                    }
                    // Clearing only once the answer is in keeps the old rows on screen while a
                    // refresh or repost refetch is in flight.
                    if (isrefresh || isinitial) {
                        mLoadBoardList.clear();
                    }
                    if (loadBoardApiResponse.getData() != null) {
                        mLoadBoardList.addAll(loadBoardApiResponse.getData());
                    }
                } else {
                    // An empty body leaves both the list and skip_page as they were.
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
                // The empty-state text follows the list after every response, error included, so
                // it also shows when a first load brought nothing.
                rootView.findViewById(R.id.txtNoData).setVisibility(mLoadBoardList.isEmpty() ? View.VISIBLE : View.GONE);
                mLoadPostAdapter.notifyDataSetChanged();
                // The adapter and spinner reset run on every response, whatever it holds;
                // onFailure repeats the same steps.
                mLoadPostAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                refreshPostings.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure gets the same clean-up as a response, but skip_page stays put so the
                // page can be asked for again.
                removeLoadingRow(isLoadmore);
                mLoadPostAdapter.notifyDataSetChanged();
                mLoadPostAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                refreshPostings.setRefreshing(false);
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    private void removeLoadingRow(boolean isLoadmore) {
        // Only a trailing null is removed, and only for a load-more, so a refresh or first fetch
        // never drops a real row.
        if (isLoadmore && !mLoadBoardList.isEmpty() && mLoadBoardList.get(mLoadBoardList.size() - 1) == null) {
            mLoadBoardList.remove(mLoadBoardList.size() - 1);
        }
    }

    /**
     * Row clicks; the tag holds the row position.
     */
    @Override
    public void onClick(View v) {
        // The adapter must tag each tappable view with its row position as a String, or the cast
        // or the parse fails here.
        LoadBoard loadBoard = mLoadBoardList.get(Integer.parseInt((String) v.getTag()));
        switch (v.getId()) {
            case R.id.txtrepostmyloadboard:
                repostLoad(loadBoard);
                break;
            case R.id.txtpeopleinterestedmyloadboard:
                // A new list is passed even when the posting has no interests, so the next screen
                // always gets an interestList extra.
                ArrayList<InterestData> interestList = new ArrayList<>();
                if (loadBoard.getInterested_to() != null) {
                    interestList.addAll(loadBoard.getInterested_to());
                }
                Intent intent = new Intent(mContext, MLP_AllInterestActivity.class);
                intent.putExtra(IntentConstants.FROM, "myLoadPost");
                intent.putExtra("interestList", interestList);
                intent.putExtra("loadBoard", loadBoard);
                // This request code is what onActivityResult checks before it refetches.
                startActivityForResult(intent, IntentConstants.LOAD_POST_DETAILS_OPENED);
                break;
        }
    }

    /**
     * Posts the same load again and shows the list from its first page.
     */
    private void repostLoad(LoadBoard loadBoard) {
        // A new posting is built from the row's content fields with type load, and the row itself
        // is left unchanged.
        AdvertiseLoad advertiseLoad = new AdvertiseLoad();
        advertiseLoad.setType("load");
        advertiseLoad.setSource(loadBoard.getSource());
        advertiseLoad.setDestination(loadBoard.getDestination());
        advertiseLoad.setDate(loadBoard.getDate());
        advertiseLoad.setMaterialType(loadBoard.getMaterialType());
        advertiseLoad.setWeight(loadBoard.getWeight());
        advertiseLoad.setTruckType(loadBoard.getTruckType());
        advertiseLoad.setNoOfTrucks(loadBoard.getNoOfTrucks());
        advertiseLoad.setExpectedPrice(loadBoard.getExpectedPrice());
        advertiseLoad.setIsPricePerTruck(loadBoard.getIsPricePerTruck());
        advertiseLoad.setPickupTime(loadBoard.getPickupTime());
        advertiseLoad.setComment(loadBoard.getComment());
        advertiseLoad.setOffer(loadBoard.getOffer());
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        // progressMini covers only the repost call; the refetch after it shows no progress view of
        // its own.
        progressMini.setVisibility(View.VISIBLE);
        Call<AdvertiseLoadApiResponse> call = ServiceGenerator.createService(AdvertiseLoadService.class).advertiseLoad(advertiseLoad, jwt);
        call.enqueue(new Callback<AdvertiseLoadApiResponse>() {
            @Override
            public void onResponse(Response<AdvertiseLoadApiResponse> response, Retrofit retrofit) {
                progressMini.setVisibility(View.GONE);
                // Success needs a body whose status equals OK, ignoring case; any other answer
                // counts as an error and nothing is refetched.
                if (response.body() != null && "OK".equalsIgnoreCase(response.body().getStatus())) {
                    toast = CToast.show(mContext, R.string.load_reposted, Toast.LENGTH_LONG);
                    // Refreshing from page 1 replaces the whole list, so the new posting shows at
                    // the top under the newest-first sort.
                    skip_page = 1;
                    getMyLoadPostings(true, false, false);
                } else {
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                progressMini.setVisibility(View.GONE);
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * MLP_AllInterestActivity answers with the accept/reject flags its list set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or one with neither flag set, leaves the list as it is.
        if (requestCode == IntentConstants.LOAD_POST_DETAILS_OPENED && resultCode == Activity.RESULT_OK && data != null
                && (data.getBooleanExtra(IntentConstants.MLP_INTEREST_ACCEPTED, false)
                || data.getBooleanExtra(IntentConstants.MLP_INTEREST_REJECTED, false))) {
            // Refetching from page 1 replaces the rows, so their changed interest data is shown.
            skip_page = 1;
            getMyLoadPostings(true, false, false);
        }
    }
}
