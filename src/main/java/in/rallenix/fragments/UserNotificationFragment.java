/*
 * Lists the user's notifications page by page from the server, newest first by the "created_at:-1"
 * sort argument. onCreateView binds views, sets up an adapter over a shared list, clears the badge
 * count, hooks up pull-to-refresh and load-more, then requests page 1. All three paths go through
 * getNotificationsListServer, whose flags choose which progress indicator shows and whether the
 * list is emptied before new items are appended. skip_page and no_of_pages are shared by every
 * path and track the next page to ask for and the total the server last reported.
 */
package in.rallenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import in.rallenix.adapter.NotificationListAdapter;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.notifications.NotificationData;
import in.rallenix.model.notifications.NotificationResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.BadgeUtils;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserNotificationFragment extends Fragment
{


    /**
     * Kept for later lookups, such as the no-data text in isDataNull.
     */
    private View rootView;

    @Bind(R.id.notificationList)
    RecyclerView notificationRecyclerView;

    @Bind(R.id.layoutRefresh)
    SwipeRefreshLayout refreshNotifications;

    private Context mContext;

    private NotificationListAdapter mNotificationListAdapter;

    /**
     * The adapter receives this same list object; the code only clears and refills it in place,
     * never reassigns it, so the adapter keeps seeing changes once notified.
     */
    private List<NotificationData> notificationList = new ArrayList<NotificationData>();
    private CommonNetworkService networkService;

    // Pagination data
    private int skip_page = 1;
    /**
     * Page size sent with each request.
     */
    private int no_of_docs = 7;
    /**
     * Stays 0 until the first answer arrives, so a load-more before then shows the no-more toast,
     * since 1 <= 0 is false.
     */
    private int no_of_pages = 0;

    /**
     * progressFull is for the first load, progressMini for load-more.
     */
    private RelativeLayout progressFull, progressMini;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_user_notification, container, false);

        // Must come before initComponents, which uses the bound recycler view and refresh layout.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        getActivity().setTitle(R.string.notification_title);

        initComponents();
        return rootView;
    }


    /**
     * This method implements all the component's listeners and initiates them. To be called in onCreateView.
     * */
    private void initComponents()
    {
        // Order matters: the adapter made in initViewsAndVariables must exist before initListeners
        // sets its load-more listener, and the request goes last.
        initViewsAndVariables();
        initListeners();
        initServerCall();
    }


    /**
     * This method initializes the views and variables for the current xml.
     * */
    private void initViewsAndVariables()
    {
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);

        // Prefill recycler view
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        notificationRecyclerView.setLayoutManager(mLayoutManager);
        mNotificationListAdapter = new NotificationListAdapter(mContext, notificationList, notificationRecyclerView);

        notificationRecyclerView.setAdapter(mNotificationListAdapter);
        mNotificationListAdapter.notifyDataSetChanged();

        // Opening this screen counts as seeing the notifications.
        updateBadgeCount();
    }


    /**
    * This method initiates the listeners for the current xml. To be called in initComponents.
    * */
    private void initListeners()
    {
        setRefreshListeners();
        setOnLoadMoreListeners();
    }


    /**
    * This method initiates the first server call to fill up data in the xml. To be called in initComponents.
    * */
    private void initServerCall()
    {
        // Page 1 with isInitial shows the full-screen progress and replaces the list.
        skip_page = 1;
        getNotificationsListServer(true, false, false);
    }


    private void setRefreshListeners() {
        refreshNotifications.setColorSchemeResources(R.color.color_yello);
        refreshNotifications.setEnabled(true);

        refreshNotifications.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 and passes isrefresh so the answer replaces the list rather
                // than adding to it.
                skip_page = 1;

                refreshNotifications.setRefreshing(true);
                getNotificationsListServer(false, false, true);
            }
        });
    }


    private void updateBadgeCount()
    {
        // Resets the stored count and clears the launcher badge; invalidateOptionsMenu has the
        // host rebuild its menu so it can show the zero count.
        PreferenceManager.setIntegerPreference(mContext, "notification_badge_count", 0);
        BadgeUtils.clearBadge(mContext);

        getActivity().invalidateOptionsMenu();
    }


    private void setOnLoadMoreListeners() {
        mNotificationListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: once page 1 is answered skip_page is 2; with no_of_pages 3, pages 2 and
                // 3 load, then skip_page 4 exceeds 3 and only the toast shows.
                if (skip_page <= no_of_pages) {
                    getNotificationsListServer(false, true, false);
                }
                else {
                    Toast.makeText(mContext, R.string.no_more_data_available_truck, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the current page of notifications from the server and adds it to the list.
     * */
    private void getNotificationsListServer(final boolean isInitial, boolean isOnLoadMore, final Boolean isrefresh)
    {
        // The token is read fresh for each request.
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);

        if(isInitial)
            progressFull.setVisibility(View.VISIBLE);

        if(isOnLoadMore)
            progressMini.setVisibility(View.VISIBLE);

        // Sends the platform, newest-first sort, page number and page size.
        Call<NotificationResponse> call = networkService.getNotificationList(jwt, "android", "created_at:-1", skip_page, no_of_docs);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Response<NotificationResponse> response, Retrofit retrofit) {
                // On an error status, only the indicators are reset; skip_page, no_of_pages and
                // the list stay unchanged.
                if (!response.isSuccess()) {
                    progressFull.setVisibility(View.GONE);
                    refreshNotifications.setRefreshing(false);
                    progressMini.setVisibility(View.GONE);
                    return;
                }
                List<NotificationData> notificationData = response.body().getData();

                // Advanced on every page answered, even an empty one, so the next load-more asks
                // for the following page.
                skip_page++;

                // Without a page count in the answer, the previous total is kept.
                if (response.body().getNo_of_pages() != null) {
                    no_of_pages = response.body().getNo_of_pages();
                }

                // Notifications received - clear the badge flag in prefs
                PreferenceManager.setBooleanPreference(mContext, "notification_badge", false);


                // set no data available - if needed
                boolean isDataNull = isDataNull(isInitial, notificationData);


                // isDataNull is true only for an empty first load; then nothing is cleared or
                // added.
                if(!isDataNull)
                {
                    // Get notification details from server response
                    if(isInitial || isrefresh)
                    {
                        // First load and refresh replace the list; load-more appends to it.
                        notificationList.clear();
                    }


                    if(notificationData != null && notificationData.size() != 0)
                    {
                        for(int i = 0; i < notificationData.size(); i++)
                        {
                            notificationList.add(notificationData.get(i));
                        }
                    }
                }



                mNotificationListAdapter.notifyDataSetChanged();
                // setLoaded lets the adapter fire load-more again after this page.
                mNotificationListAdapter.setLoaded();
                progressFull.setVisibility(View.GONE);
                progressMini.setVisibility(View.GONE);
                refreshNotifications.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                progressFull.setVisibility(View.GONE);
                refreshNotifications.setRefreshing(false);
                progressMini.setVisibility(View.GONE);
            }
        });
    }


    private boolean isDataNull(boolean isInitial, List<NotificationData> notificationDataList)
    {
        boolean isNull = false;

        // Only an empty list on the first load shows the no-data text; a null list, or an empty
        // refresh or load-more answer, hides it and returns false, so an empty refresh still
        // empties the list.
        if(notificationDataList != null && notificationDataList.size() == 0 && isInitial)
        {
            // show no data layout
            rootView.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            isNull = true;
        }
        else
        {
            rootView.findViewById(R.id.txtNoData).setVisibility(View.GONE);
            isNull = false;
        }
        return isNull;
    }
}
