/*
 * Shows a list of BookingData as pending booking rows and asks for more data as the user scrolls
 * near the end. The constructor attaches a scroll listener to the given recycler view. When the
 * list is not empty and no load is pending, the listener calls the load-more listener once and
 * then sets isLoading. The caller must call setLoaded after adding rows to re-arm it, and because
 * isLoading starts true, nothing fires until the first setLoaded. Binding fills each row from one
 * BookingData, using "N/A" fallbacks. Its See details view opens
 * PendingBookingDetailsContainerActivity with the booking and "from" set to "pending".
 */
package in.rallenix.adapter.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.activities.PendingBookingDetailsContainerActivity;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.booking.BookingData;
import in.rallenix.utility.Util;

import java.util.List;

public class PendingBookingAdapter extends RecyclerView.Adapter<PendingBookingAdapter.ViewHolder> {
    /**
     * Refreshed on every scroll event and read only by the load-more check.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private List<BookingData> mBookingDataList;
    private Context mContext;
    private CustomRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starts true, so no load-more request is made until setLoaded is called.
     */
    private boolean isLoading = true;
    /**
     * Number of items from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;

    public PendingBookingAdapter(Context context, List<BookingData> bookingData, CustomRecyclerView recyclerView) {
        // The caller's list object itself is kept, so rows the caller appends show up here once it
        // notifies the adapter.
        mBookingDataList = bookingData;
        mContext = context;
        mRecyclerView = recyclerView;
        // The recycler view must already have a LinearLayoutManager (or a subclass) set; the cast
        // fails for any other layout manager.
        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This counts the child views attached to the recycler view, which includes partly
                // visible rows.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager
                        .findFirstVisibleItemPosition();

                // An empty list never triggers a load-more request.
                if (mBookingDataList.size() > 0) {
                    // Example: with 20 items, 6 children and the first visible position 9, 20 - 6
                    // = 14 <= 9 + 5 = 14, so a request is made.
                    if (!isLoading
                            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // This latches even when no listener is set, so only setLoaded allows the
                        // next request.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_booking, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes straight into the shared list, so it must match the list size the
        // adapter last reported.
        final BookingData bookingData = mBookingDataList.get(position);
        // Holders are recycled, so each field is first reset to a default before the conditional
        // set; otherwise text from an earlier row would remain.
        holder.bookingId.setText("");
        if (bookingData.getPostingId() != null) {
            holder.bookingId.setText("ID: " + bookingData.getPostingId());
        }

        holder.type.setText("");
        if (bookingData.getType() != null) {
            holder.type.setText(bookingData.getType().toUpperCase());
        }
        String source = Util.getSourceDataBookingBoard(bookingData);
        holder.bookingSource.setText(source);


        String destination = Util.getDestDataBookingBoard(bookingData);
        holder.bookingDestination.setText(destination);

        if (bookingData.getShedule_date() != null) {

            // Only the part before the first "T" is formatted, so a date-time value of the form
            // dateTtime keeps just its date.
            holder.txtdate.setText("Date: " + Util.dateformatter2(bookingData.getShedule_date().split("T")[0].trim()));
        } else {

            holder.txtdate.setText("Date: N/A");
        }

        if (bookingData.getExpected_price() != null) {
            String exp_price = String.valueOf(bookingData.getExpected_price());
            // The price is converted to text and the literal string "null" is treated like a
            // missing price.
            if (!exp_price.trim().equals("null")) {

                holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " " + bookingData.getExpected_price());
            } else {

                holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " N/A");
            }
        } else {

            holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " N/A");
        }
        // Without a verified value or a status, the status shows "Status: N/A".
        holder.status.setText("Status: N/A");
        // A verified value other than the text "null" replaces the default status text and turns
        // it yellow.
        if(bookingData.getVerified() != null) {
            if (!bookingData.getVerified().trim().equals("null")) {
                holder.status.setText(bookingData.getVerified().toUpperCase());
                holder.status.setTextColor(mContext.getResources().getColor(R.color.google_yellow));
            } else {

                holder.status.setText("Status: N/A");
            }
        }
        // Both views are made visible first because a recycled holder may still have them hidden
        // from an earlier row.
        holder.txtadditionaldataPBF.setVisibility(View.VISIBLE);
        holder.txtweightPBF.setVisibility(View.VISIBLE);
        // The literal comes first, so a null type simply fails the match; rows that are neither
        // load nor truck keep both views visible.
        if("load".equalsIgnoreCase(bookingData.getType())) {
            if (bookingData.getMaterialType() != null) {
                String material = "Material : " + bookingData.getMaterialType().getMaterialType();
                holder.txtadditionaldataPBF.setText(material);
            } else {
                holder.txtadditionaldataPBF.setVisibility(View.GONE);
            }
            if (bookingData.getWeight() != null) {
                String capacity = Util.LWeightBD(bookingData);
                holder.txtweightPBF.setText(capacity);
            } else {
                holder.txtweightPBF.setVisibility(View.GONE);
            }
        }

        // A truck row never shows weight, and its additional line holds the parsed truck type.
        if("truck".equalsIgnoreCase(bookingData.getType())) {
            holder.txtweightPBF.setVisibility(View.GONE);
            if (bookingData.getTruckType() != null) {
                String truckType = Util.parseTruck(1, bookingData.getTruckType());
                holder.txtadditionaldataPBF.setText(truckType);
            } else {
                holder.txtadditionaldataPBF.setVisibility(View.GONE);
            }
        }

        // A status other than the text "null" replaces any text set from the verified value, since
        // it is applied later.
        if(bookingData.getStatus() != null) {
            if (!bookingData.getStatus().trim().equals("null")) {
                holder.status.setText(bookingData.getStatus().toUpperCase());
            } else {

                holder.status.setText("Status: N/A");
            }
        }

        holder.txtpostedbyPBF.setVisibility(View.VISIBLE);
        if (bookingData.getPost_owner_company() != null) {
            holder.txtpostedbyPBF.setText("By : " + bookingData.getPost_owner_company());
        } else {
            holder.txtpostedbyPBF.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the old one, so a click always opens the
        // booking bound at this position.
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent bookingDetailsIntent = new Intent(mContext, PendingBookingDetailsContainerActivity.class);
                Bundle bundle = new Bundle();
                // The whole booking is placed in the bundle, which is only possible because
                // BookingData is Serializable.
                bundle.putSerializable("bookingDetails", bookingData);
                bundle.putString("from", "pending");
                bookingDetailsIntent.putExtras(bundle);
                mContext.startActivity(bookingDetailsIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mBookingDataList.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Call this after the requested data has been added, so that the next scroll near the end can
     * request again.
     */
    public void setLoaded() {

        isLoading = false;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and are non-null from then on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txtIDPBF)
        CustomTextView bookingId;

        @Bind(R.id.txttypePBF)
        CustomTextView type;

        @Bind(R.id.txtSourcePBF)
        CustomTextView bookingSource;

        @Bind(R.id.txtDestinationPBF)
        CustomTextView bookingDestination;

        @Bind(R.id.txtadditionaldataPBF)
        CustomTextView txtadditionaldataPBF;

        @Bind(R.id.txtdatePBF)
        CustomTextView txtdate;

        @Bind(R.id.txtpostedbyPBF)
        CustomTextView txtpostedbyPBF;

        @Bind(R.id.txtweightPBF)
        CustomTextView txtweightPBF;

        @Bind(R.id.txtExpectedPricePBF)
        CustomTextView bookingExpectedPrice;

        @Bind(R.id.txtstatusPBF)
        CustomTextView status;

        @Bind(R.id.txtseedetailsPBF)
        CustomTextView seeDetails;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
