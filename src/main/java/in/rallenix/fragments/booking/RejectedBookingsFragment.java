/*
 * Lists the user's rejected bookings page by page. The first request fills the list behind a
 * full-screen progress view. Pull-to-refresh reloads from page 1 and replaces the list. The
 * adapter's load-more callback appends the next page while pages remain. All three paths go
 * through getUserRejectedBookings, whose flags pick the progress indicator and whether the list is
 * replaced or extended. That method also shares the page counter with the listeners.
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
import in.rallenix.adapter.booking.RejectedBookingAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RejectedBookingsFragment extends Fragment {

    private String TAG = RejectedBookingsFragment.class.getSimpleName();
    private RelativeLayout progressFull;
    private RelativeLayout progressMini;
    private CommonNetworkService networkService;
    private RejectedBookingAdapter mRejectedBookingAdapter;
    private View rootView;
    private List<BookingData> mRejetedBookingData = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Each successful response advances it, and a refresh
     * resets it to 1.
     */
    private int skip_page = 1;
    /**
     * Page size sent with every request.
     */
    private int count_item = 5;
    /**
     * Total page count reported by the last response that carried one. It stays 0 until then, so
     * load-more does nothing before the first response arrives.
     */
    private int no_of_pages = 0;
    private Toast toast;
    private Context mContext;

    @Bind(R.id.refreshBookings)
    SwipeRefreshLayout refreshBookings;
    @Bind(R.id.bookingRecyclerView)
    CustomRecyclerView rejbookingRecyclerView;
    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rejected_booking, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);

        getActivity().setTitle(R.string.rejected_booking_title);
        initComponents();
        return rootView;
    }

    /**
     * The order matters: the adapter and progress views must exist before listeners are attached
     * and before the first request's callback uses them.
     */
    private void initComponents() {
        initViewsAndVariables();
        initListeners();
        initServerCalls();
    }

    private void initViewsAndVariables() {
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        mRejetedBookingData.clear();
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rejbookingRecyclerView.setLayoutManager(mLayoutManager);

        // The list handed to the adapter here is the same one the response callback later clears
        // and refills before calling notifyDataSetChanged.
        mRejectedBookingAdapter = new RejectedBookingAdapter(mContext, mRejetedBookingData, rejbookingRecyclerView);
        rejbookingRecyclerView.setAdapter(mRejectedBookingAdapter);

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
                // Resetting to page 1 makes the next response replace the list instead of
                // appending to it.
                refreshBookings.setRefreshing(true);
                skip_page = 1;
                getUserRejectedBookings(true, false, false);
            }
        });
    }

    private void initServerCalls() {
        getUserRejectedBookings(false, true, false);
    }

    private void setOnLoadMoreListeners() {
        mRejectedBookingAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e(TAG, "Load More");

                //Load more data for rejectedbooking
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (skip_page <= no_of_pages) {
                            getUserRejectedBookings(false, false, true);

                        } else {
                            toast = CToast.show(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Exactly one flag is true per call. isinitial shows the full progress view and replaces the
     * list. isrefresh replaces the list. isLoadmore shows the small progress view and appends to
     * the list. The request always asks for page skip_page with count_item rows, sorted by
     * creation time descending.
     */
    private void getUserRejectedBookings(final boolean isrefresh, final boolean isinitial, final boolean isLoadmore) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        if (isLoadmore)
            progressMini.setVisibility(View.VISIBLE);
        if (isinitial)
            progressFull.setVisibility(View.VISIBLE);

        Call<BookingResponse> call =
                networkService.getRejectedBookings(jwt, "rejected", "android", "created_at:-1", skip_page, count_item);
        call.enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Response<BookingResponse> response, Retrofit retrofit) {

                // On an unsuccessful HTTP response the page counter is not advanced, so the same
                // page is asked for again next time.
                if (!response.isSuccess()) {
                    progressFull.setVisibility(View.GONE);
                    progressMini.setVisibility(View.GONE);
                    refreshBookings.setRefreshing(false);
                    toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    return;
                }
                List<BookingData> bookingDataList = response.body().getData();
                // Advances on every page answered, including an empty one.
                skip_page++;
                // A response without a page count keeps the previous value.
                if (response.body().getNoOfPages() != null)
                    no_of_pages = response.body().getNoOfPages();
                boolean isDataNull = isDataNull(isinitial, bookingDataList);
                // An empty first page is only reported here and adds no rows. On refresh or
                // load-more an empty page passes this check, so a refresh clears the list and
                // leaves it empty.
                if (!isDataNull && bookingDataList != null) {

                    if (isrefresh) {
                        mRejetedBookingData.clear();
                        for (int i = 0; i < bookingDataList.size(); i++) {
                            mRejetedBookingData.add(bookingDataList.get(i));
                        }
                    }
                    if (isLoadmore) {
                        for (int i = 0; i < bookingDataList.size(); i++) {
                            mRejetedBookingData.add(bookingDataList.get(i));
                        }
                    }
                    if (isinitial) {
                        mRejetedBookingData.clear();
                        for (int i = 0; i < bookingDataList.size(); i++) {
                            mRejetedBookingData.add(bookingDataList.get(i));
                        }
                    }
                }
                mRejectedBookingAdapter.notifyDataSetChanged();
                // Called after every successful response, whether or not rows were added, together
                // with hiding every progress indicator.
                mRejectedBookingAdapter.setLoaded();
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
     * Returns true only for an empty, non-null list on the initial load, and then shows the
     * no-data text. Every other call hides that text, including refreshes that return nothing and
     * a null list.
     */
    private boolean isDataNull(boolean isInitial, List<BookingData> bookingDataList) {
        boolean isNull = false;
        if (bookingDataList != null && bookingDataList.size() == 0 && isInitial) {
            isNull = true;
            rootView.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            ((CustomTextView) rootView.findViewById(R.id.txtNoData)).setText(R.string.data_not_available);
        } else
            rootView.findViewById(R.id.txtNoData).setVisibility(View.GONE);
        return isNull;
    }
}
