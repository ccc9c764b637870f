/*
 * Holds one driver row's views for a RecyclerView adapter, looked up once when the holder is made
 * so that binding code sets name, mobile number, photo and the two container layouts through these
 * fields.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class DriverRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout layoutInfo;
    public RelativeLayout layoutInfoMain;
    public CustomTextView txtDriverName;
    public CustomTextView txtDriverMobNo;
    public ImageView imgvwDriverProfilePic;

    public DriverRecyclerViewHolder(View itemView)
    {
        super(itemView);
        // Lookups search only itemView, so an id absent from the row layout leaves its field null.
        txtDriverName = (CustomTextView) itemView.findViewById(R.id.txtDriverName);
        txtDriverMobNo = (CustomTextView) itemView.findViewById(R.id.txtDriverMobNo);
        imgvwDriverProfilePic = (ImageView) itemView.findViewById(R.id.imgvwDriverProfilePic);
        layoutInfo = (RelativeLayout) itemView.findViewById(R.id.layoutInfoDriveritem);
        layoutInfoMain = (RelativeLayout) itemView.findViewById(R.id.layoutInfoMainDriveritem);
    }
}
