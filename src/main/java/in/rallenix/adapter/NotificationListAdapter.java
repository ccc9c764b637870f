/*
 * Shows notification entries in a RecyclerView, filling each row's title and description from the
 * entry's notification part. Each row opens a screen chosen from the entry's entity type. A click
 * builds an Intent for that screen, tags where it came from with a FROM extra, adds the entity id
 * or second-level value, and starts it from the stored context. The constructor attaches a scroll
 * listener that asks the OnLoadMoreListener for another page near the end of the list. The loading
 * flag starts set, so the caller must call setLoaded before the first request and after each page
 * arrives.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.activities.ConfirmedBookingDetailsContainerActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.PendingBookingDetailsContainerActivity;
import in.rallenix.activities.RejectedBookingActivity;
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.notifications.Notification;
import in.rallenix.model.notifications.NotificationData;
import in.rallenix.model.notifications.NotificationEntity;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MTP_AllInterestActivity;

import java.util.List;

public class NotificationListAdapter extends
        RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mlinearLayoutManager;
    private Context mContext;
    private List<NotificationData> mNotificationList;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Refreshed on every scroll event and read only inside the load-more check.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Starts true, so no page is requested until setLoaded has been called at least once.
     */
    private boolean isLoading = true;
    private String TAG = NotificationListAdapter.class.getSimpleName();
    /**
     * How many rows past the first visible one may still lie ahead before another page is
     * requested.
     */
    private int visibleThreshold = 5;

    /**
     * The RecyclerView must already have its LinearLayoutManager set, because the manager is read
     * and cast once here and reused on every scroll.
     */
    public NotificationListAdapter(Context context, List<NotificationData>
            notificationList, RecyclerView recyclerView) {
        this.mNotificationList = notificationList;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        mlinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        addScrollListener();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return mNotificationList != null ? mNotificationList.size() : 0;
    }

    @Override
    public NotificationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, since RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_notification_item, parent, false);

        return new NotificationListAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final NotificationListAdapter.ViewHolder holder, final int position) {
        // Both parts of each entry are dereferenced without checks, so every entry must carry data
        // and a notification.
        final NotificationEntity notificationEntity = mNotificationList.get(position).getData();
        Notification notificationData = mNotificationList.get(position).getNotification();

        holder.title.setText(notificationData.getTitle());
        holder.description.setText(notificationData.getBody());
        // Read at bind time and captured by the click listener. Because each bind sets a new
        // listener, a recycled holder always acts on its current entry.
        final String type = notificationEntity.getEntityType();
        final String id = notificationEntity.getEntityId();


        // Types are compared ignoring case and checked in order, so the first matching branch
        // wins. Every branch except confirmbooking with a missing id starts an activity.
        holder.notificationRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notificationIntent;

                // A "driver" entry with a null or empty id matches none of the later types, so it
                // ends in the home-screen branch.
                if (type.equalsIgnoreCase("driver") && id != null && !id.equals("")) {
                    notificationIntent = new Intent(mContext, UpdateDriverHomeActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
                    notificationIntent.putExtra(IntentConstants.DRIVER_ID, id);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("truck")) {
                    notificationIntent = new Intent(mContext, UpdateTruckHomeActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
                    notificationIntent.putExtra(IntentConstants.TRUCK_ID, id);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("loadposting") ||
                        type.equalsIgnoreCase("loadofferposting")) {

                    notificationIntent = new Intent(mContext, MLP_AllInterestActivity.class);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_POSTING_NOTIFICATION);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("truckposting") ||
                        type.equalsIgnoreCase("truckofferposting")) {

                    notificationIntent = new Intent(mContext, MTP_AllInterestActivity.class);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_POSTING_NOTIFICATION);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("loadbooking") ||
                        type.equalsIgnoreCase("loadofferbooking")) {

                    notificationIntent = new Intent(mContext, MLP_AllInterestActivity.class);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_BOOK_NOTIFICATION);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("truckbooking") ||
                        type.equalsIgnoreCase("truckofferbooking")) {

                    notificationIntent = new Intent(mContext, MTP_AllInterestActivity.class);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_BOOK_NOTIFICATION);
                    mContext.startActivity(notificationIntent);

                } else if (type.equalsIgnoreCase("confirmbooking")) {
                    // With no booking id there is nothing to open, so a toast is shown and the
                    // user stays on this screen.
                    if (id == null || id.equalsIgnoreCase("")) {

                        Toast.makeText(mContext, "No details found ", Toast.LENGTH_LONG).show();
                    } else {
                        notificationIntent = new Intent(mContext, ConfirmedBookingDetailsContainerActivity.class);
                        notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.CONFIRMED_BOOKING_NOTIFICATION);
                        notificationIntent.putExtra(IntentConstants.CONFIRMED_BOOKING_ID, id);
                        mContext.startActivity(notificationIntent);
                    }


                }
                else if (type.equalsIgnoreCase("bookingrejected")) {
                    notificationIntent = new Intent(mContext, RejectedBookingActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.REJECTED_BOOKING_NOTIFICATION);
                    if (notificationEntity.getEntitySecondLevel() != null) {
                        notificationIntent.putExtra(IntentConstants.INTEREST_ID, notificationEntity.getEntitySecondLevel());
                    }
                    mContext.startActivity(notificationIntent);
                }


                else if (type.equalsIgnoreCase("truckpending_booking") ||
                        type.equalsIgnoreCase("truckofferpending_booking")) {
                    notificationIntent = new Intent(mContext, PendingBookingDetailsContainerActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION);
                    if (notificationEntity.getEntitySecondLevel() != null) {
                        notificationIntent.putExtra(IntentConstants.INTEREST_ID, notificationEntity.getEntitySecondLevel());
                    }
                    mContext.startActivity(notificationIntent);


                }

                else if (type.equalsIgnoreCase("loadpending_booking") ||
                        type.equalsIgnoreCase("loadofferpending_booking")) {
                    notificationIntent = new Intent(mContext, PendingBookingDetailsContainerActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION);
                    if (notificationEntity.getEntitySecondLevel() != null) {
                        notificationIntent.putExtra(IntentConstants.INTEREST_ID, notificationEntity.getEntitySecondLevel());
                    }
                    mContext.startActivity(notificationIntent);

                }

                else if (type.equalsIgnoreCase("truckavailable") ||
                        type.equalsIgnoreCase("truckofferavailable")) {
                    notificationIntent = new Intent(mContext, BookTruckActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_PROMO);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    mContext.startActivity(notificationIntent);
                }

                else if (type.equalsIgnoreCase("loadofferavailable") ||
                        type.equalsIgnoreCase("loadavailable")) {
                    notificationIntent = new Intent(mContext, BookLoadActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_PROMO);
                    notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
                    mContext.startActivity(notificationIntent);
                }



                else {

                    notificationIntent = new Intent(mContext, DrawerHomeActivity.class);
                    notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
                    mContext.startActivity(notificationIntent);


                }

            }
        });
    }


    /**
     * May be left null. The scroll check then skips the callback but still sets the loading flag.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * add scroll listener to fetch list data again
     */
    private void addScrollListener() {
        // The check runs on every scroll callback, including ones with dy of zero, so it can fire
        // without any user movement.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mlinearLayoutManager.getItemCount();
                firstVisibleItem = mlinearLayoutManager.findFirstVisibleItemPosition();

                // Loads when the rows left beyond the visible ones fit within the threshold past
                // the first visible row. For example, with 20 items and 8 visible, the first
                // visible row 8 gives 12 <= 13 and loads, while row 6 gives 12 <= 11 and does not.
                if (mNotificationList != null && mNotificationList.size() > 0 && !isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set so that later scroll events during the fetch do not fire more requests.
                    // Only setLoaded clears it.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Call once the initial list is shown and again after each new page has been added, or further
     * pages are never requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        CustomTextView title;
        @Bind(R.id.description)
        CustomTextView description;
        @Bind(R.id.notificationRow)
        RelativeLayout notificationRL;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
