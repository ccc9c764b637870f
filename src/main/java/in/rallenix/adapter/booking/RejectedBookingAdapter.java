/*
 * Shows a list of rejected bookings in a CustomRecyclerView, one row per BookingData, and asks for
 * more items as the user scrolls. The constructor takes the recycler view's LinearLayoutManager
 * and registers the scroll listener. onBindViewHolder fills each row, hiding fields that are
 * missing and choosing extra details by the booking type. The scroll listener and setLoaded share
 * the isLoading flag. It starts true, so no load-more request fires until setLoaded is called, and
 * each request sets it back to true. "See details" opens ConfirmedBookingDetailsContainerActivity
 * with the booking and the origin "rejected".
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
import in.rallenix.activities.ConfirmedBookingDetailsContainerActivity;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.booking.BookingData;
import in.rallenix.utility.Util;

import java.util.List;

public class RejectedBookingAdapter extends RecyclerView.Adapter<RejectedBookingAdapter.ViewHolder> {

    /**
     * These are written on every scroll event and are only read inside the scroll listener.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Starts true so that scrolling requests nothing until the caller first calls setLoaded.
     */
    private boolean isLoading = true;
    /**
     * The number of rows before the end at which more items are requested.
     */
    private int visibleThreshold = 5;

    private Context mContext;
    private List<BookingData> mBookingDataList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private CustomRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtIDRBF)
        CustomTextView bookingId;

        @Bind(R.id.txttypeRBF)
        CustomTextView type;

        @Bind(R.id.txtSourceRBF)
        CustomTextView bookingSource;

        @Bind(R.id.txtDestinationRBF)
        CustomTextView bookingDestination;

        @Bind(R.id.txtExpectedPriceRBF)
        CustomTextView bookingExpectedPrice;

        @Bind(R.id.txtadditionaldataRBF)
        CustomTextView txtadditionaldataRBF;

        @Bind(R.id.txtweightRBF)
        CustomTextView txtweightRBF;

        @Bind(R.id.txtpostedbyRBF)
        CustomTextView txtpostedbyRBF;

        @Bind(R.id.txtdateRBF)
        CustomTextView txtdateRBF;

        @Bind(R.id.txtstatusRBF)
        CustomTextView status;

        @Bind(R.id.txtseedetailsRBF)
        CustomTextView seeDetails;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * The recycler view must already have a LinearLayoutManager, because the cast throws for any
     * other manager type. The list is held by reference, so getItemCount and binding see the
     * caller's later changes to it.
     */
    public RejectedBookingAdapter(Context context, List<BookingData> bookingData, CustomRecyclerView recyclerView) {
        mBookingDataList = bookingData;
        mContext = context;
        mRecyclerView = recyclerView;

        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        setScrollListener();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rejected_booking, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BookingData bookingData = mBookingDataList.get(position);

        // A literal "null" string is treated the same as a missing id, which leaves the id blank.
        holder.bookingId.setText("");
        if (bookingData.getPostingId() != null && !bookingData.getPostingId().trim().equals("null")) {

            holder.bookingId.setText("ID: " + bookingData.getPostingId());
        }

        // The type also picks the load or truck branch below.
        holder.type.setText("");
        if (bookingData.getType() != null) {
            holder.type.setText(bookingData.getType().toUpperCase());
        }


        String source = Util.getSourceDataBookingBoard(bookingData);
        holder.bookingSource.setText(source);

        String destination = Util.getDestDataBookingBoard(bookingData);
        holder.bookingDestination.setText(destination);

        // Holders are recycled, so each optional view is first made visible again; otherwise a
        // view hidden for an earlier booking would stay hidden.
        holder.txtdateRBF.setVisibility(View.VISIBLE);

        if (bookingData.getDate() != null) {
            if (bookingData.getDate().getFrom() != null) {
                // Only the text before the first "T" is formatted, so a timestamp written as date,
                // "T", time yields just its date part.
                holder.txtdateRBF.setText("Date: " + Util.dateformatter2(bookingData.getDate().getFrom().split("T")[0].trim()));
            } else {
                holder.txtdateRBF.setVisibility(View.GONE);
            }
        } else {
            holder.txtdateRBF.setVisibility(View.GONE);
        }


        // The rupee symbol is always shown. The amount is replaced by "N/A" both when the price is
        // null and when its string form is the literal "null".
        if (bookingData.getExpected_price() != null) {
            String exp_price = String.valueOf(bookingData.getExpected_price());
            if (!exp_price.trim().equals("null")) {

                holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " " + bookingData.getExpected_price());

            } else {

                holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " " + "N/A");
            }
        } else {

            holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " " + "N/A");
        }


        holder.status.setText("Status: N/A");
        // When verified is present, its value replaces the default text in upper case and red. A
        // literal "null" keeps "Status: N/A".
        if (bookingData.getVerified() != null) {
            if (!bookingData.getVerified().trim().equals("null")) {

                holder.status.setText(bookingData.getVerified().toUpperCase());
                holder.status.setTextColor(mContext.getResources().getColor(R.color.google_red));

            } else {
                holder.status.setText("Status: N/A");
            }
        }


        holder.txtadditionaldataRBF.setVisibility(View.VISIBLE);
        holder.txtweightRBF.setVisibility(View.VISIBLE);
        // Calling equalsIgnoreCase on the literal makes a null type safe: it simply matches
        // neither the load branch nor the truck branch. For a load, the additional line shows the
        // material and the weight line uses Util.LWeightBD.
        if ("load".equalsIgnoreCase(bookingData.getType())) {

            if (bookingData.getMaterialType() != null) {
                String material = "Material : " + bookingData.getMaterialType().getMaterialType();
                holder.txtadditionaldataRBF.setText(material);
            } else {
                holder.txtadditionaldataRBF.setVisibility(View.GONE);
            }

            if (bookingData.getWeight() != null) {
                String capacity = Util.LWeightBD(bookingData);
                holder.txtweightRBF.setText(capacity);
            } else {
                holder.txtweightRBF.setVisibility(View.GONE);
            }

        }

        if ("truck".equalsIgnoreCase(bookingData.getType())) {

            // A truck row has no weight line. Its additional line shows the result of
            // Util.parseTruck called with 1 and the truck type.
            holder.txtweightRBF.setVisibility(View.GONE);

            if (bookingData.getTruckType() != null) {
                String truckType = Util.parseTruck(1, bookingData.getTruckType());
                holder.txtadditionaldataRBF.setText(truckType);
            } else {
                holder.txtadditionaldataRBF.setVisibility(View.GONE);
            }

        }

        holder.txtpostedbyRBF.setVisibility(View.VISIBLE);
        if (bookingData.getPost_owner_company() != null) {
            holder.txtpostedbyRBF.setText("By : " + bookingData.getPost_owner_company());
        } else {
            holder.txtpostedbyRBF.setVisibility(View.GONE);
        }


        // A new listener is created on every bind and captures this position's final bookingData,
        // so a recycled holder always opens the booking it currently shows.
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bookingDetailsIntent = new Intent(mContext, ConfirmedBookingDetailsContainerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookingDetails", bookingData);
                bundle.putString("from", "rejected");
                bookingDetailsIntent.putExtras(bundle);
                mContext.startActivity(bookingDetailsIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check is made, so the list passed to the constructor must not be null.
        return mBookingDataList.size();
    }


    // Asks the listener for more items once the list is scrolled near its end.
    private void setScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Worked example: with 20 items, 6 visible children and a threshold of 5, the
                // condition 20 - 6 <= first + 5 holds once the first visible position reaches 9.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                // An empty list never triggers a request.
                if (mBookingDataList.size() > 0) {
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // This is set even when no listener is registered, so the next request
                        // waits for setLoaded either way.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * May be null; threshold crossings then set isLoading without calling anything.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Re-enables the scroll trigger. Until this is called again, onLoadMore is not repeated.
     */
    public void setLoaded() {
        isLoading = false;
    }

}
