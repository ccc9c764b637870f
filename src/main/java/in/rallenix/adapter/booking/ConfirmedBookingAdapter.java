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

/**
 * Lists confirmed bookings and pages by scrolling. Near the end of the list it calls onLoadMore
 * once, then stays blocked until setLoaded is called.
 */
public class ConfirmedBookingAdapter
        extends RecyclerView.Adapter<ConfirmedBookingAdapter.ViewHolder> {

    private OnLoadMoreListener mOnLoadMoreListener;
    private Context mContext;
    /**
     * Starts true so that no page request fires until the caller calls setLoaded after the first
     * page arrives.
     */
    private boolean isLoading = true;
    /**
     * The number of rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    int totalItemCount, visibleItemCount, firstVisibleItem;
    private CustomRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<BookingData> mBookingDataList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtIDCBF)
        CustomTextView bookingId;
        @Bind(R.id.txttypeCBF)
        CustomTextView type;
        @Bind(R.id.txtSourceCBF)
        CustomTextView bookingSource;
        @Bind(R.id.txtDestinationCBF)
        CustomTextView bookingDestination;
        @Bind(R.id.txtExpectedPriceCBF)
        CustomTextView bookingExpectedPrice;
        @Bind(R.id.txtstatusCBF)
        CustomTextView status;
        @Bind(R.id.txtdataMaterialCBF)
        CustomTextView txtmaterialCBF;
        @Bind(R.id.txtWeightCBF)
        CustomTextView txtWeightCBF;
        @Bind(R.id.txtPostedbyCBF)
        CustomTextView txtPostedbyCBF;
        @Bind(R.id.txtdateCBF)
        CustomTextView txtdateCBF;
        @Bind(R.id.txtseedetailsCBF)
        CustomTextView seeDetails;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * The RecyclerView must already have a LinearLayoutManager set. Any other manager fails the
     * cast, and none at all fails on the first scroll.
     */
    public ConfirmedBookingAdapter(Context context, List<BookingData> bookingData,
                                   CustomRecyclerView recyclerView) {

        this.mBookingDataList = bookingData;
        mContext = context;
        mRecyclerView = recyclerView;

        mLinearLayoutManager =
                (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager
                        .findFirstVisibleItemPosition();


                // Example: 20 items, 6 visible, first visible 9 gives 20 - 6 = 14 <= 9 + 5 = 14,
                // so a load fires. An empty list never triggers one.
                if (mBookingDataList.size() > 0 && !isLoading
                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }

                    // This is set even with no listener, so paging stays blocked until setLoaded.
                    isLoading = true;
                }

            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_confirmed_booking, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only NullPointerException is caught. It ends the bind partway, and fields not yet set
        // keep a recycled row's earlier text.
        try {
            /*
             Saving the booking data to the BookingData variable
             */
            final BookingData bookingData = mBookingDataList.get(position);


            /*
             If condition to check if the booking id is not there or empty in the object,
             not append anything to the id, if id is there only then append to id and
             set to the Text View bookingId
             */
            holder.bookingId.setText("");
            if (bookingData.getBookingId() != null && !bookingData.getBookingId().trim().equals("null")) {
                // The text "null" is treated the same as a missing id. When skipped, the id stays
                // blank.
                holder.bookingId.setText("ID: " + bookingData.getBookingId());
            }


            /*
             If condition to check if the post type is not there or empty in the object,
             not append anything to the type, if type is there then
             set to the Text View type
             */
            holder.type.setText("");
            if (bookingData.getPost_type() != null) {
                holder.type.setText(bookingData.getPost_type().toUpperCase());
            }



            /*
              To get the source location from the object and after that set it to the Text View
             */

            String source = Util.getSourceDataBookingBoard(bookingData);
            holder.bookingSource.setText(source);



            /*
              To get the destination location from the object and after that set it to the Text View
             */
            String destination = Util.getDestDataBookingBoard(bookingData);
            holder.bookingDestination.setText(destination);


            /*
             To get the material type or truck type depending at post type
             If post type is load then set the material type, else set the truck type
             */
            holder.txtmaterialCBF.setVisibility(View.VISIBLE);
            // Both fields are made visible again on every bind because a recycled holder may have
            // hidden them for an earlier row.
            holder.txtWeightCBF.setVisibility(View.VISIBLE);
            if ("load".equalsIgnoreCase(bookingData.getPost_type())) {

                if (bookingData.getMaterialType() != null) {
                    holder.txtmaterialCBF.setText("Material type : "
                            + bookingData.getMaterialType().getMaterialType());
                } else {
                    holder.txtmaterialCBF.setVisibility(View.GONE);
                }

                if (Util.LWeightBD(bookingData) != null) {
                    String weight = Util.LWeightBD(bookingData);
                    holder.txtWeightCBF.setText(weight);
                } else {
                    holder.txtWeightCBF.setVisibility(View.GONE);
                }

            }
            // Post types other than load or truck leave both fields visible with whatever text
            // they held.
            if ("truck".equalsIgnoreCase(bookingData.getPost_type())) {
                holder.txtWeightCBF.setVisibility(View.GONE);

                if (bookingData.getTruckType() != null) {
                    String truckType = Util.parseTruck(1,bookingData.getTruckType());
                    holder.txtmaterialCBF.setText(truckType);
                } else {
                    holder.txtmaterialCBF.setVisibility(View.GONE);
                }

            }

            /*
             To set date from the formatted date, if element is there in the array
             then set it to the Text View
             */
            holder.txtdateCBF.setVisibility(View.VISIBLE);
            if (bookingData.getShedule_date() != null) {
                // Only the part before "T" of the schedule timestamp is formatted, so the time of
                // day is dropped.
                holder.txtdateCBF.setText("Date: " + Util.dateformatter2(bookingData.getShedule_date().split("T")[0].trim()));
            } else {
                holder.txtdateCBF.setVisibility(View.GONE);
            }



            /*
             To set the posted by if the array element is there in the pos_owner_company,
             then only set the text
             */
            holder.txtPostedbyCBF.setVisibility(View.VISIBLE);
            if (bookingData.getPost_owner_company() != null) {
                holder.txtPostedbyCBF.setText("By : "+bookingData.getPost_owner_company());
            } else {
                holder.txtPostedbyCBF.setVisibility(View.GONE);
            }



            /*
            To set the expected price if accept price is there in the array element
            then set it to the text view
             */
            holder.bookingExpectedPrice.setVisibility(View.VISIBLE);
            // The accepted price is shown with the rupee symbol from resources. The row is hidden
            // when there is no price.
            if (bookingData.getAccept_price() != null) {

                String exp_price = Util.double2Str(0, bookingData.getAccept_price());
                holder.bookingExpectedPrice.setText(mContext.getResources().getString(R.string.Rupees_symbol) + " " + exp_price);
            } else {
                holder.bookingExpectedPrice.setVisibility(View.GONE);
            }

            /*
            To set the status to the text view
             */

            holder.status.setText("Status: N/A");
            if (bookingData.getStatus() != null) {
                // A null status, or the text "null", shows "Status: N/A".
                if (!bookingData.getStatus().trim().equals("null")) {
                    holder.status.setText(bookingData.getStatus().toUpperCase());
                } else {
                    holder.status.setText("Status: N/A");
                }

            }




            // Open the booking details when see details is clicked
            holder.seeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is made on each bind and captures this row's bookingData, so
                    // a tap opens the booking last bound to the holder.
                    Intent detailIntent = new Intent(mContext,
                            ConfirmedBookingDetailsContainerActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs BookingData to be Serializable. The keys
                    // "bookingDetails" and "from" are what the details screen receives.
                    bundle.putSerializable("bookingDetails", bookingData);
                    bundle.putString("from", "confirmBooking");
                    detailIntent.putExtras(bundle);
                    mContext.startActivity(detailIntent);
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mBookingDataList.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called after each page has been added, or scrolling never requests another page.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
