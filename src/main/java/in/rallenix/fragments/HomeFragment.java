/*
 * Keeps two paged lists, one of load postings and one of truck postings, each bound to its own
 * RecyclerView and adapter through a shared list object. onCreateView wires both and requests page
 * one of each, and the adapters' load-more callbacks request further pages. Every response updates
 * the page counters, appends rows and refreshes the empty-list text. The toggle tabs only switch
 * which list is visible, while Search changes the destination and reloads both from page one. The
 * fragment is also the click listener of every row button, finding the row from the button's tag.
 */
package in.rallenix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.adapter.OfferBoardRecyclerViewAdapter;
import in.rallenix.adapter.TruckBoardRecyclerViewAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.services.LoadBoardDestinationSearchService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Home page: the load board and the truck board of other users' postings, paged and searchable by
 * destination. Call, SMS and Book act on a row.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context mContext;
    private Toast toast;
    private RelativeLayout progressFull;
    private RecyclerView recyclerLoadBoard, recyclerTruckBoard;
    private OfferBoardRecyclerViewAdapter mLoadBoardAdapter;
    private TruckBoardRecyclerViewAdapter mTruckBoardAdapter;
    /**
     * Handed to the adapter by reference and never reassigned, so rows appear by changing this
     * list and then notifying the adapter.
     */
    private List<LoadBoard> mLoadBoardList = new ArrayList<LoadBoard>();
    private List<TruckBoard> mTruckBoardList = new ArrayList<TruckBoard>();
    /**
     * Starts false, so until the truck tab is tapped showNoData judges the load list.
     */
    private boolean isTruckBoardShown = false;
    /**
     * paging parameters of each board, skip is the next page (from 1)
     */
    private int skipLoad = 1, skipTruck = 1, noOfPagesLoad = 0, noOfPagesTruck = 0, count_item = 10;
    /**
     * destination filter, null for all
     */
    private String destination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        getActivity().setTitle(R.string.home_title);
        // The lists are field initialisers, so they outlive a recreated view; clearing them keeps
        // a refetched page one from being added twice.
        mLoadBoardList.clear();
        mTruckBoardList.clear();
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);

        rootView.findViewById(R.id.txtLoadBoardHome).setOnClickListener(this);
        rootView.findViewById(R.id.txtTruckBoardHome).setOnClickListener(this);
        rootView.findViewById(R.id.txtSearchHome).setOnClickListener(this);

        recyclerLoadBoard = (RecyclerView) rootView.findViewById(R.id.recyclerLoadBoardHome);
        recyclerLoadBoard.setLayoutManager(new LinearLayoutManager(mContext));
        // The fragment is passed as the row click listener, so the Call, SMS and Book buttons end
        // up in onClick.
        mLoadBoardAdapter = new OfferBoardRecyclerViewAdapter(mContext, recyclerLoadBoard, mLoadBoardList, this);
        recyclerLoadBoard.setAdapter(mLoadBoardAdapter);

        recyclerTruckBoard = (RecyclerView) rootView.findViewById(R.id.recyclerTruckBoardHome);
        recyclerTruckBoard.setLayoutManager(new LinearLayoutManager(mContext));
        mTruckBoardAdapter = new TruckBoardRecyclerViewAdapter(mContext, recyclerTruckBoard, mTruckBoardList, this);
        recyclerTruckBoard.setAdapter(mTruckBoardAdapter);

        setOnLoadMoreListeners();
        // Both first pages are requested at once and share one progress overlay, which the first
        // answer to arrive hides.
        getLoadBoard(true);
        getTruckBoard(true);
        return rootView;
    }

    /**
     * next page of a board when its adapter scrolls near the end
     */
    private void setOnLoadMoreListeners() {
        mLoadBoardAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the page check later on the calling thread's looper, outside the
                // adapter's own call rather than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // noOfPagesLoad stays 0 until a response sets it, so before then the check
                        // fails. Example: with 3 pages, page one leaves skipLoad at 2, pages 2 and
                        // 3 load, then skipLoad is 4 and the toast shows.
                        if (skipLoad <= noOfPagesLoad) {
                            getLoadBoard(false);
                        } else {
                            toast = CToast.Lshow(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
        mTruckBoardAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Same paging rule as the load board, with its own counters.
                        if (skipTruck <= noOfPagesTruck) {
                            getTruckBoard(false);
                        } else {
                            toast = CToast.Lshow(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * @param isinitial true for the first page (the list is replaced), false to append the next
     */
    private void getLoadBoard(final boolean isinitial) {
        // Only the first page resets the page number and shows the full-screen overlay; later
        // pages load without it.
        if (isinitial) {
            skipLoad = 1;
            progressFull.setVisibility(View.VISIBLE);
        }
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        LoadBoardDestinationSearchService service = ServiceGenerator.createService(LoadBoardDestinationSearchService.class);
        // Asks for count_item rows (10) of page skipLoad, filtered by destination when it is set.
        Call<LoadBoardApiResponse> call = service.destinationSearchLoadBoardList("created_at:-1", String.valueOf(count_item),
                "load", "android", "true", destination, String.valueOf(skipLoad), jwt);
        call.enqueue(new Callback<LoadBoardApiResponse>() {
            @Override
            public void onResponse(Response<LoadBoardApiResponse> response, Retrofit retrofit) {
                // Hidden on every answer, paged ones included, since the overlay may have been
                // shown by either board's first request.
                progressFull.setVisibility(View.GONE);
                // An error answer (e.g. an expired session) has no body: shown as an error.
                if (!response.isSuccess()) {
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    return;
                }
                // Advanced only on success, so a failed page is asked for again on the next
                // load-more.
                skipLoad++;
                // A response without a page count keeps the previous one.
                if (response.body().getNoOfPages() != null) {
                    noOfPagesLoad = response.body().getNoOfPages();
                }
                // Clearing happens here and not before the request, so the old rows stay on screen
                // until the new first page arrives.
                if (isinitial) {
                    mLoadBoardList.clear();
                }
                mLoadBoardList.addAll(response.body().getData());
                mLoadBoardAdapter.notifyDataSetChanged();
                mLoadBoardAdapter.setLoaded();
                // Refreshes the empty-list text for whichever board is visible.
                showNoData();
            }

            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                // onFailure means no answer arrived at all, unlike an error status, hence the
                // slow-connection message.
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * @param isinitial true for the first page (the list is replaced), false to append the next
     */
    private void getTruckBoard(final boolean isinitial) {
        if (isinitial) {
            skipTruck = 1;
            progressFull.setVisibility(View.VISIBLE);
        }
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        CommonNetworkService networkService = ServiceGenerator.createService(CommonNetworkService.class);
        // Unlike the load service, this one takes typed values: the boolean and the int page and
        // size go in as they are.
        Call<TruckBoardApiResponse> call = networkService.getTruckBoardList(jwt, "created_at:-1", "truck", "android", true,
                destination, skipTruck, count_item);
        call.enqueue(new Callback<TruckBoardApiResponse>() {
            @Override
            public void onResponse(Response<TruckBoardApiResponse> response, Retrofit retrofit) {
                progressFull.setVisibility(View.GONE);
                // An error answer (e.g. an expired session) has no body: shown as an error.
                if (!response.isSuccess()) {
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    return;
                }
                // Same counter rules as the load board: advanced only on success, and the page
                // count is kept when absent.
                skipTruck++;
                if (response.body().getNoOfPages() != null) {
                    noOfPagesTruck = response.body().getNoOfPages();
                }
                // Old truck rows stay until the first page of the new query arrives.
                if (isinitial) {
                    mTruckBoardList.clear();
                }
                mTruckBoardList.addAll(response.body().getData());
                mTruckBoardAdapter.notifyDataSetChanged();
                mTruckBoardAdapter.setLoaded();
                showNoData();
            }

            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * shows the board picked by the toggle, and the no data text if it is empty
     */
    private void showBoard(boolean truckBoard) {
        isTruckBoardShown = truckBoard;
        TextView txtLoad = (TextView) rootView.findViewById(R.id.txtLoadBoardHome);
        TextView txtTruck = (TextView) rootView.findViewById(R.id.txtTruckBoardHome);
        // The picked tab gets the primary colour with white text, the other light grey with dark
        // text; the picked list is shown and the other is gone.
        txtLoad.setBackgroundColor(getResources().getColor(truckBoard ? R.color.light_grey : R.color.colorPrimary));
        txtLoad.setTextColor(getResources().getColor(truckBoard ? R.color.text_dark : R.color.white));
        txtTruck.setBackgroundColor(getResources().getColor(truckBoard ? R.color.colorPrimary : R.color.light_grey));
        txtTruck.setTextColor(getResources().getColor(truckBoard ? R.color.white : R.color.text_dark));
        recyclerLoadBoard.setVisibility(truckBoard ? View.GONE : View.VISIBLE);
        recyclerTruckBoard.setVisibility(truckBoard ? View.VISIBLE : View.GONE);
        showNoData();
    }

    private void showNoData() {
        // Only the visible board counts; whether the hidden one is empty has no effect.
        boolean empty = isTruckBoardShown ? mTruckBoardList.isEmpty() : mLoadBoardList.isEmpty();
        rootView.findViewById(R.id.txtNoData).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtLoadBoardHome:
                showBoard(false);
                break;
            case R.id.txtTruckBoardHome:
                showBoard(true);
                break;
            case R.id.txtSearchHome:
                // Both boards are reloaded from the first page with the destination typed, or
                // without a filter when it is blank.
                String text = ((CustomEditText) rootView.findViewById(R.id.edtDestinationHome)).getText().toString().trim();
                // Trimmed first, so a field of only spaces also clears the filter.
                destination = text.length() > 0 ? text : null;
                getLoadBoard(true);
                getTruckBoard(true);
                break;
            // Row buttons carry their row position as a String tag.
            case R.id.txtCallofferboard:
                // Example: a tag of "3" calls the mobile number of the fourth load row.
                Util.callIntent(mContext, mLoadBoardList.get(Integer.parseInt(v.getTag().toString())).getMobile());
                break;
            // The braces give each case its own scope, so local names such as sms can repeat in
            // the truck case.
            case R.id.txtSMSofferboard: {
                LoadBoard loadBoard = mLoadBoardList.get(Integer.parseInt(v.getTag().toString()));
                // The message is R.string.home_sms_load formatted with the posting id, the source
                // and destination text built by Util, and the user's own name from preferences.
                String sms = getString(R.string.home_sms_load, loadBoard.getPostingId(), Util.getSourceDataLoadBoard(loadBoard),
                        Util.getDestDataLoadBoard(loadBoard), PreferenceManager.getStringPreferences(mContext, Constant.OWNER_NAME));
                Util.smsIntent(mContext, sms, loadBoard.getMobile());
            }
            break;
            case R.id.txtBookofferboard: {
                Intent intent = new Intent(mContext, BookLoadActivity.class);
                // The row object travels as an extra, so LoadBoard is Serializable or Parcelable.
                intent.putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, mLoadBoardList.get(Integer.parseInt(v.getTag().toString())));
                startActivity(intent);
            }
            break;
            case R.id.txtCalltruckboard:
                Util.callIntent(mContext, mTruckBoardList.get(Integer.parseInt(v.getTag().toString())).getMobile());
                break;
            case R.id.txtSMStruckboard: {
                TruckBoard truckBoard = mTruckBoardList.get(Integer.parseInt(v.getTag().toString()));
                String sms = getString(R.string.home_sms_truck, truckBoard.getPostingId(), Util.getSourceDataTruckBoard(truckBoard),
                        Util.getDestDataTruckBoard(truckBoard), PreferenceManager.getStringPreferences(mContext, Constant.OWNER_NAME));
                Util.smsIntent(mContext, sms, truckBoard.getMobile());
            }
            break;
            case R.id.txtBooktruckboard: {
                Intent intent = new Intent(mContext, BookTruckActivity.class);
                // The truck row goes under the same EXTRA_LOADBOARD_DATA key as load rows, and
                // DATAFROM set to TRUCKBOARD is sent along with it.
                intent.putExtra("DATAFROM", "TRUCKBOARD");
                intent.putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, mTruckBoardList.get(Integer.parseInt(v.getTag().toString())));
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
