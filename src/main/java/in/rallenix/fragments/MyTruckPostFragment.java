/*
 * Shows the user's own truck postings as a paged list, fetched with the stored user token and five
 * rows at a time as the user scrolls. onCreateView finds the views, sets the swipe-refresh and
 * load-more listeners, then starts the first fetch. All fetches go through getMyTruckPostings,
 * which shares skip_page, no_of_pages and mTruckBoardList with the listeners. skip_page advances
 * only after a response with a body, and a swipe, a successful repost, or an accepted or rejected
 * interest first set it back to 1. Row taps reach onClick, which reposts the truck or opens the
 * interest screen for a result.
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
import in.rallenix.adapter.myposting.MyTruckPostRecyclerViewAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.AdvertiseTruck;
import in.rallenix.model.AdvertiseTruckApiResponse;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.services.AdvertiseTruckService;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Lists the user's own truck postings, newest first, in pages of five. A row can be posted again
 * or open the interests shown in it; the list is fetched again when an interest was accepted or
 * rejected there.
 */
public class MyTruckPostFragment extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout refreshPostings;
    private RecyclerView postingRecyclerView;
    private CommonNetworkService networkService;
    private Toast toast;
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    /**
     * The adapter holds this same list; a null entry is its loading row.
     */
    private List<TruckBoard> mTruckBoardList = new ArrayList<>();
    private MyTruckPostRecyclerViewAdapter mTruckPostAdapter;
    private View rootView;
    /**
     * Server pages start at 1.
     */
    private int skip_page = 1;
    /**
     * Page size sent as the count argument, so each page has at most five postings.
     */
    private int count_item = 5;
    /**
     * Page count from the server, 0 until a response carries one. Until then a load-more only
     * shows the no-more-data toast, since 1 <= 0 is false.
     */
    private int no_of_pages = 0;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_truck_post, container, false);
        mContext = getActivity();
        getActivity().setTitle(R.string.my_truck_post_title);
        initComponents();
        return rootView;
    }

    private void initComponents() {
        initViewsAndVariables();
        initListeners();
        getMyTruckPostings(false, true, false);
    }

    private void initViewsAndVariables() {
        // The list and the fragment can outlive the view, so a new view begins from an empty list
        // and page 1 instead of showing old rows.
        mTruckBoardList.clear();
        skip_page = 1;
        refreshPostings = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshPostings);
        postingRecyclerView = (RecyclerView) rootView.findViewById(R.id.postingRecyclerView);
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        postingRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its click listener, so row taps come back to onClick.
        mTruckPostAdapter = new MyTruckPostRecyclerViewAdapter(mContext, postingRecyclerView, mTruckBoardList, this);
        postingRecyclerView.setAdapter(mTruckPostAdapter);
    }

    private void initListeners() {
        refreshPostings.setColorSchemeResources(R.color.color_yello);
        refreshPostings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe asks for page 1 again, and the answer replaces the list.
                skip_page = 1;
                getMyTruckPostings(true, false, false);
            }
        });
        mTruckPostAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted so the loading row is not added while the list is scrolling.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // skip_page is the next page wanted. With no_of_pages 2, the first load
                        // leaves it at 2 and one load-more takes it to 3. Scrolling to the end
                        // after that only shows the toast.
                        if (skip_page <= no_of_pages) {
                            getMyTruckPostings(false, false, true);
                        } else {
                            toast = CToast.Lshow(mContext, R.string.no_more_data_available_truck, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one flag is true: refresh and initial replace the list, load-more appends to it.
     */
    private void getMyTruckPostings(final boolean isrefresh, final boolean isinitial, final boolean isLoadmore) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        if (isinitial) {
            // The full-screen progress is for the first load only. A refresh shows the swipe
            // spinner, and a load-more shows the null loading row.
            progressFull.setVisibility(View.VISIBLE);
        }
        if (isLoadmore) {
            // The null stays last in the list until the answer comes, and removeLoadingRow takes
            // it out before new rows are added.
            mTruckBoardList.add(null);
            mTruckPostAdapter.notifyItemInserted(mTruckBoardList.size() - 1);
        }
        // Newest first by created_at and limited to truck postings; skip_page and count_item pick
        // the page.
        Call<JsonObject> call = networkService.getMyPostings(jwt, "created_at:-1", "truck", "android", skip_page, count_item);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                // Removing the loading row first keeps the null entry from ending up between old
                // and new rows.
                removeLoadingRow(isLoadmore);
                if (response.body() != null) {
                    TruckBoardApiResponse truckBoardApiResponse = new Gson().fromJson(response.body(), TruckBoardApiResponse.class);
                    // Only a response with a body advances the page. After an empty body or a
                    // failure, the same page is asked for on the next load-more.
                    skip_page++;
                    // Without a page count in the answer, the previous value is kept.
                    if (truckBoardApiResponse.getNoOfPages() != null) {
                        no_of_pages = truckBoardApiResponse.getNoOfPages();
                    }
                    // The old rows stay on screen until the answer is in, and only then are they
                    // cleared for a refresh or first load.
                    if (isrefresh || isinitial) {
                        mTruckBoardList.clear();
                    }
                    if (truckBoardApiResponse.getData() != null) {
                        mTruckBoardList.addAll(truckBoardApiResponse.getData());
                    }
                } else {
                    // With no body, the list and skip_page are not touched.
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                }
                // The empty-state text is set from the list after every response, error included,
                // so a first load that brought nothing still shows it.
                rootView.findViewById(R.id.txtNoData).setVisibility(mTruckBoardList.isEmpty() ? View.VISIBLE : View.GONE);
                mTruckPostAdapter.notifyDataSetChanged();
                // The adapter and spinner resets run whatever the response held, and onFailure
                // repeats them.
                mTruckPostAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                refreshPostings.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                // The same clean-up as a response, except that skip_page is not advanced, so a
                // retry fetches the same page.
                removeLoadingRow(isLoadmore);
                mTruckPostAdapter.notifyDataSetChanged();
                mTruckPostAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                refreshPostings.setRefreshing(false);
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    private void removeLoadingRow(boolean isLoadmore) {
        // Only a trailing null is removed, and only for a load-more, so no real row is lost on a
        // refresh or first fetch.
        if (isLoadmore && !mTruckBoardList.isEmpty() && mTruckBoardList.get(mTruckBoardList.size() - 1) == null) {
            mTruckBoardList.remove(mTruckBoardList.size() - 1);
        }
    }

    /**
     * Row clicks; the tag holds the row position.
     */
    @Override
    public void onClick(View v) {
        // The adapter must tag each tappable view with its row position as a String, or the cast
        // or the parse fails.
        TruckBoard truckBoard = mTruckBoardList.get(Integer.parseInt((String) v.getTag()));
        switch (v.getId()) {
            case R.id.txtrepostmytruckboard:
                repostTruck(truckBoard);
                break;
            case R.id.imgvwpeopleinterestedmytruckboard:
                // A list is always passed, empty when the posting has no interests, so the
                // interestList extra is always present.
                ArrayList<InterestData> interestList = new ArrayList<>();
                if (truckBoard.getInterested_to() != null) {
                    interestList.addAll(truckBoard.getInterested_to());
                }
                Intent intent = new Intent(mContext, MTP_AllInterestActivity.class);
                intent.putExtra(IntentConstants.FROM, "myTruckPost");
                intent.putExtra("interestList", interestList);
                intent.putExtra("truckBoard", truckBoard);
                // onActivityResult refetches only for this request code.
                startActivityForResult(intent, IntentConstants.TRUCK_POST_DETAILS_OPENED);
                break;
        }
    }

    /**
     * Posts the same truck again and shows the list from its first page.
     */
    private void repostTruck(TruckBoard truckBoard) {
        // A new posting is made from the row's content fields with type truck; unlike the load
        // repost, no material type, truck count or pickup time is copied.
        AdvertiseTruck advertiseTruck = new AdvertiseTruck();
        advertiseTruck.setType("truck");
        advertiseTruck.setSource(truckBoard.getSource());
        advertiseTruck.setDestination(truckBoard.getDestination());
        advertiseTruck.setDate(truckBoard.getDate());
        advertiseTruck.setTruckType(truckBoard.getTruckType());
        advertiseTruck.setWeight(truckBoard.getWeight());
        advertiseTruck.setExpectedPrice(truckBoard.getExpectedPrice());
        advertiseTruck.setIsPricePerTruck(truckBoard.getIsPricePerTruck());
        advertiseTruck.setComment(truckBoard.getComment());
        advertiseTruck.setOffer(truckBoard.getOffer());
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        // progressMini covers just the repost call; the refetch that follows shows no progress
        // view of its own.
        progressMini.setVisibility(View.VISIBLE);
        Call<AdvertiseTruckApiResponse> call = ServiceGenerator.createService(AdvertiseTruckService.class).advertiseTruck(advertiseTruck, jwt);
        call.enqueue(new Callback<AdvertiseTruckApiResponse>() {
            @Override
            public void onResponse(Response<AdvertiseTruckApiResponse> response, Retrofit retrofit) {
                progressMini.setVisibility(View.GONE);
                // Success needs a body whose status is OK, ignoring case; any other answer is
                // shown as an error and nothing is refetched.
                if (response.body() != null && "OK".equalsIgnoreCase(response.body().getStatus())) {
                    toast = CToast.show(mContext, R.string.truck_reposted, Toast.LENGTH_LONG);
                    // A refresh from page 1 replaces the list, so the new posting appears at the
                    // top under the newest-first sort.
                    skip_page = 1;
                    getMyTruckPostings(true, false, false);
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
     * MTP_AllInterestActivity answers with the accept/reject flags its list set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, or one with neither flag set, leaves the list unchanged.
        if (requestCode == IntentConstants.TRUCK_POST_DETAILS_OPENED && resultCode == Activity.RESULT_OK && data != null
                && (data.getBooleanExtra(IntentConstants.MTP_INTEREST_ACCEPT, false)
                || data.getBooleanExtra(IntentConstants.MTP_INTEREST_REJECT, false))) {
            // Starting again at page 1 replaces the rows, so they show the changed interest data.
            skip_page = 1;
            getMyTruckPostings(true, false, false);
        }
    }
}
