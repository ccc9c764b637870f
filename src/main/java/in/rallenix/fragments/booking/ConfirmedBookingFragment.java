/*
 * Lists the user's confirmed bookings in a paged RecyclerView, fetching count_item bookings per
 * request with the token stored in preferences. onCreateView binds the views, then initComponents
 * sets up the adapter, the listeners and the first request, in that order. The initial load, swipe
 * refresh and load-more all go through getUserConfirmedBookings. Its flags choose which progress
 * indicator shows and whether the booking list is replaced or appended. skip_page and no_of_pages
 * are updated by each successful response and decide whether load-more asks for another page.
 */
package in.rallenix.fragments.booking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.booking.ConfirmedBookingAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ConfirmedBookingFragment extends Fragment{
    @Bind(R.id.refreshBookings)
    SwipeRefreshLayout refreshBookings;
    @Bind(R.id.bookingRecyclerView)
    CustomRecyclerView bookingRecyclerView;
    private CommonNetworkService networkService;
    private Toast toast;
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    /**
     * The list handed to the adapter. It is cleared or appended in place, and notifyDataSetChanged
     * then signals the change.
     */
    private List<BookingData> mBookingDataList=new ArrayList<>();
    private ConfirmedBookingAdapter mConfirmedBookingAdapter;
    private LinearLayoutManager mLayoutManager;
    private String TAG = ConfirmedBookingFragment.class.getSimpleName();
    private View rootView;
    /**
     * Next page to request, counting from 1. It goes up after every successful response and is
     * reset to 1 by a swipe refresh.
     */
    private int skip_page = 1;
    private int count_item=5;
    /**
     * Stays 0 until a response reports a page count, so before that load-more shows the
     * no-more-data toast.
     */
    private int no_of_pages=0;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_confirmed_booking, container, false);
        mContext= getActivity();
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.confirmed_booking_title);
        mBookingDataList.clear();

        initComponents();
        return rootView;
    }
    /**
     * The order matters: the adapter must exist before listeners attach to it, and the first
     * request needs networkService from initViewsAndVariables.
     */
    private void initComponents() {
        initViewsAndVariables();
        initListeners();
        initServerCalls();
    }

    private void initViewsAndVariables() {
        mBookingDataList.clear();
        progressFull = (RelativeLayout)rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout)rootView.findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookingRecyclerView.setLayoutManager(mLayoutManager);
        mConfirmedBookingAdapter =new ConfirmedBookingAdapter(mContext,mBookingDataList,bookingRecyclerView);
        bookingRecyclerView.setAdapter(mConfirmedBookingAdapter);
    }
    private void initListeners() {
        setOnLoadMoreListeners();
        setOnRefreshListeners();

    }

    private void setOnRefreshListeners() {
        refreshBookings.setEnabled(true);
        refreshBookings.setColorSchemeResources(R.color.color_yello);
        refreshBookings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the refresh fetch the first page, and the isrefresh
                // branch then replaces the list.
                skip_page=1;
                refreshBookings.setRefreshing(true);
                getUserConfirmedBookings(true,false,false);
            }
        });
    }

    private void initServerCalls() {
        // Flags are (refresh, initial, loadMore), so only the full-screen progress view shows for
        // the first load.
        getUserConfirmedBookings(false,true,false);
    }

    private void setOnLoadMoreListeners() {
        mConfirmedBookingAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "Load More");
                // A zero delay still defers the request until the current adapter callback has
                // returned, running it on this thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the first load skip_page is 2. If the server reported 3 pages,
                        // load-more fetches pages 2 and 3; then skip_page is 4 and the toast is
                        // shown instead.
                        if(skip_page<=no_of_pages){
                            getUserConfirmedBookings(false,false,true);
                        }else{
                            toast = CToast.Lshow(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }

                    }
                }, 0);
            }
        });
    }

    private void getUserConfirmedBookings(final boolean isrefresh, final boolean isinitial, final boolean isLoadmore) {
        String jwt= PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        if(isLoadmore){
            progressMini.setVisibility(View.VISIBLE);
        }
        if(isinitial){
            progressFull.setVisibility(View.VISIBLE);}
        // Sends a fixed status, platform and sort string along with the current page and page
        // size.
        Call<BookingResponse> call=networkService.getConfirmedBookings(jwt,"confirmed","android",
                "created_at:-1",skip_page,count_item);
        call.enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Response<BookingResponse> response, Retrofit retrofit) {
                // On a non-success code, all three indicators are hidden and an error toast shows.
                // skip_page and the list stay as they were, so the same page is asked for again.
                if (!response.isSuccess()) {
                    progressFull.setVisibility(View.GONE);
                    progressMini.setVisibility(View.GONE);
                    refreshBookings.setRefreshing(false);
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    return;
                }
                // A successful response is expected to carry a body; getData may still be null,
                // which the check below allows for.
                List<BookingData> bookingDataList=response.body().getData();
                // Incremented even when the page holds no bookings.
                skip_page++;
                // Without a page count in the response, the previous no_of_pages is kept.
                if(response.body().getNoOfPages()!=null){
                    no_of_pages=response.body().getNoOfPages();
                }
                // Only an empty first load counts as no data; then the no-data text is shown and
                // the list is left unchanged.
                boolean isDataNull = isDataNull(isinitial, bookingDataList);
                if(!isDataNull && bookingDataList!=null){
                    // Refresh and initial load clear the list before copying the page in, while
                    // load-more appends. A refresh that returns no bookings therefore empties the
                    // list without showing the no-data text.
                    if(isrefresh) {
                        mBookingDataList.clear();
                        for(int i=0;i<bookingDataList.size();i++) {
                            mBookingDataList.add(bookingDataList.get(i));
                        }
                    }
                    if(isLoadmore){
                        for(int i=0;i<bookingDataList.size();i++) {
                            mBookingDataList.add(bookingDataList.get(i));
                        }
                    }
                    if(isinitial){
                        mBookingDataList.clear();
                        for(int i=0;i<bookingDataList.size();i++) {
                            mBookingDataList.add(bookingDataList.get(i));
                        }
                    }
                }
                // Runs after every successful response, even when nothing was added, and it also
                // clears the refresh spinner and both progress views.
                mConfirmedBookingAdapter.notifyDataSetChanged();
                mConfirmedBookingAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                progressMini.setVisibility(View.GONE);
                refreshBookings.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                progressMini.setVisibility(View.GONE);
                refreshBookings.setRefreshing(false);
                toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * Shows txtNoData for a non-null, empty list on the initial load and hides it in every other
     * case, so any later successful response removes the message.
     */
    private boolean isDataNull(boolean isInitial, List<BookingData> bookingDataList) {
        boolean isNull = false;
        if(bookingDataList!=null && bookingDataList.size()==0 && isInitial){
            rootView.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            ((CustomTextView) rootView.findViewById(R.id.txtNoData)).setText(R.string.data_not_available);
            isNull=true;
        }else{
            rootView.findViewById(R.id.txtNoData).setVisibility(View.GONE);
        }
        return isNull;
    }
}
