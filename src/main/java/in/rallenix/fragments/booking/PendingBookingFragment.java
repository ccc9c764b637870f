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
import in.rallenix.adapter.booking.PendingBookingAdapter;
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

public class PendingBookingFragment extends Fragment {

    private String TAG = PendingBookingFragment.class.getSimpleName();
    @Bind(R.id.refreshBookings)
    SwipeRefreshLayout refreshBookings;
    @Bind(R.id.bookingRecyclerView)
    CustomRecyclerView bookingRecyclerView;
    private View rootView;
    private Context mContext;
    private Toast toast;
    private CommonNetworkService networkService;
    private RelativeLayout progressFull, progressMini;
    private PendingBookingAdapter mPendingBookingAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<BookingData> mBookingDataList = new ArrayList<BookingData>();
    /**
     * paging parameters, updated after each page is loaded
     */
    private int skip_page = 1, count_item = 5, no_of_pages = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and bound before initComponents(), because those steps use
        // rootView and the bound views.
        rootView = inflater.inflate(R.layout.fragment_pending_booking, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.pending_booking_title);
        initComponents();
        return rootView;
    }

    private void initComponents() {
        initViewsAndVariables();
        initListeners();
        initServerCalls();
    }

    /**
     * initialize the views and variables at initial level ;
     * like main loader , mini loader , network service ,
     * recycler view , adapter , list arrays ;
     */
    private void initViewsAndVariables() {
        // The list field outlives the view, so onCreateView can run again on the same instance.
        // Clearing it stops stale rows from showing before the first response.
        mBookingDataList.clear();
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookingRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds this same list instance. The response handler mutates it in place and
        // never reassigns it, so notifyDataSetChanged() sees the changes.
        mPendingBookingAdapter = new PendingBookingAdapter(mContext, mBookingDataList, bookingRecyclerView);
        bookingRecyclerView.setAdapter(mPendingBookingAdapter);
    }

    /**
     * initialize all the listeners
     */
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
                // Restart from the first page. The response then moves skip_page on to 2.
                skip_page = 1;
                refreshBookings.setRefreshing(true);
                getUserPendingBookings(true, false, false);
            }
        });
    }

    /**
     * initialize all the server calls if required!
     */
    private void initServerCalls() {
       // The initial call shows the full-screen loader and replaces the list contents.
       getUserPendingBookings(false, true, false);
    }

    /**
     * loads the next page of bookings when the adapter asks for more data
     **/
    private void setOnLoadMoreListeners() {
        mPendingBookingAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "Load More");
                final Handler handler = new Handler();
                // Posting with zero delay runs the page check after onLoadMore returns rather than
                // inline.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /* no_of_pages is the total count of pages to load , compare with page and if no more
                          data is available then inform the user
                         */
                        if (skip_page <= no_of_pages) {
                            getUserPendingBookings(false, false, true);
                        } else {
                            toast = CToast.Lshow(mContext, R.string.no_more_data_avail_load, Toast.LENGTH_SHORT);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Called to get the pending bookings with the paging parameters
     * @param isrefresh     set true when full refresh of list is needed
     * @param isinitial     set true when initial call is made
     * @param isLoadmore    set true if called to make load more
     */
    private void getUserPendingBookings(final boolean isrefresh, final boolean isinitial, boolean isLoadmore) {

            if (isLoadmore) {
                progressMini.setVisibility(View.VISIBLE);
            }

            if (isinitial) {
                progressFull.setVisibility(View.VISIBLE);
            }

           String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);

            // The page number and page size come from skip_page and count_item (5 per page).
            Call<BookingResponse> call = networkService.getPendingBookings(jwt,"pending","android","created_at:-1",skip_page,count_item);
            call.enqueue(new Callback<BookingResponse>() {
                @Override
                public void onResponse(Response<BookingResponse> response, Retrofit retrofitInstance) {
                    if (!response.isSuccess()) {
                        progressFull.setVisibility(View.GONE);
                        progressMini.setVisibility(View.GONE);
                        refreshBookings.setRefreshing(false);
                        toast = CToast.show(mContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }
                    List<BookingData> bookingDataList = response.body().getData();

                    // Advanced on every page answered, even an empty one. A failed call or an
                    // error answer leaves it unchanged, so the next attempt asks for the same page.
                    skip_page++;

                    // Keeps the previous total when the response omits it.
                    if (response.body().getNoOfPages() != null) {
                        no_of_pages = response.body().getNoOfPages();
                    }

                    // This is true only for an empty initial load. An empty refresh still clears
                    // the list, and an empty load-more appends nothing.
                    boolean isDataNull = isDataNull(isinitial, bookingDataList);

                    if (!isDataNull && bookingDataList != null) {
                        if (isrefresh) {
                            mBookingDataList.clear();
                            for (int i = 0; i < bookingDataList.size(); i++) {
                                mBookingDataList.add(bookingDataList.get(i));
                            }
                        }

                        if (isLoadmore) {
                            for (int i = 0; i < bookingDataList.size(); i++) {
                                mBookingDataList.add(bookingDataList.get(i));
                            }
                        }

                        if (isinitial) {
                            mBookingDataList.clear();
                            for (int i = 0; i < bookingDataList.size(); i++) {
                                mBookingDataList.add(bookingDataList.get(i));
                            }
                        }
                    }

                    // Runs on every page answered so the adapter and all three loaders are reset,
                    // whether or not rows were added.
                    mPendingBookingAdapter.notifyDataSetChanged();
                    mPendingBookingAdapter.setLoaded();

                    progressFull.setVisibility(View.GONE);
                    progressMini.setVisibility(View.GONE);
                    refreshBookings.setRefreshing(false);

                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the list and paging state are kept, and only the loaders are
                    // hidden.
                    progressFull.setVisibility(View.GONE);
                    progressMini.setVisibility(View.GONE);
                    refreshBookings.setRefreshing(false);
                    toast = CToast.show(mContext, R.string.internet_slow, Toast.LENGTH_LONG);
                }
            });
    }


    /**
     * shows the no data text when the initial load returns an empty list, hides it otherwise
     */
    private boolean isDataNull(boolean isInitial, List<BookingData> bookingDataList) {

        // Only an empty list on the initial call shows the no-data text and returns true. Every
        // other case, including a null list, hides the text and returns false.
        boolean isNull = false;

        if (bookingDataList != null && bookingDataList.size() == 0 && isInitial) {

            rootView.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            ((CustomTextView) rootView.findViewById(R.id.txtNoData)).setText(R.string.data_not_available);

            isNull = true;

        } else {
            rootView.findViewById(R.id.txtNoData).setVisibility(View.GONE);
        }

        return isNull;
    }

}
