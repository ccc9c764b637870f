/*
 * Holds one truck row's registration number, type, subtype and post views plus two container
 * layouts, found once when the holder is created so the adapter rebinds recycled rows through
 * these fields.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class TruckRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout layoutInfo;
    public RelativeLayout layoutInfo_main;
    public CustomTextView txtTruckRegNo;
    public CustomTextView txtTruckType;
    public CustomTextView txtTruckSubType;
    public CustomTextView txtPostTruckItem;
    public ImageView imgvwTruck;
    public ProgressBar progressBarTruckProfile;


    public TruckRecyclerViewHolder(View itemView) {
        super(itemView);
        // Each lookup casts to CustomTextView, so these ids must name views of that type in the
        // row layout or construction throws ClassCastException.
        txtTruckRegNo = (CustomTextView) itemView.findViewById(R.id.txtTruckRegistrationNumber);
        txtTruckSubType = (CustomTextView) itemView.findViewById(R.id.txtTruckSubType);
        txtTruckType = (CustomTextView) itemView.findViewById(R.id.txtTruckType);
        txtPostTruckItem = (CustomTextView) itemView.findViewById(R.id.txtPostTruckItem);
        layoutInfo = (RelativeLayout) itemView.findViewById(R.id.layoutInfotruckitem);
        layoutInfo_main = (RelativeLayout) itemView.findViewById(R.id.layoutInfo_maintruckitem);
    }
}
