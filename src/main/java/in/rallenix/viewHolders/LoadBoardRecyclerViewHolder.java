/*
 * Caches the views of one load-board row as public fields, found once in the constructor, so the
 * adapter's bind step can set text and listeners on them directly instead of searching the view
 * tree for each row it recycles.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.rallenix.R;
import in.rallenix.customviews.CustomAutoCompleteTextView;

public class LoadBoardRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout layout_buttons_loadboard;
    public CustomAutoCompleteTextView source, destination;
    public TextView txtsourceCity;
    public TextView txtdestinationCity;
    public TextView txtVerifiedFT;
    public TextView txtExpPriceLoadBoard;
    public TextView txtPostedBy;
    public TextView txtDate;
    public TextView txtMaterialType;
    public TextView txtWeight;
    public TextView txtID;
    public TextView txtCall;
    public TextView txtSMS;
    public TextView txtBook;
    public TextView ownpost, alreadybooked;
    public TextView price_per_ton, price_per_truck;

    public LoadBoardRecyclerViewHolder(View itemView)
    {
        // The superclass keeps itemView and the lookups below search only that row, so ids reused
        // in other row layouts, such as txtPostedby, do not clash.
        super(itemView);
        txtExpPriceLoadBoard = (TextView)itemView.findViewById(R.id.txtExpectedPriceLoadBoard);
        txtID = (TextView)itemView.findViewById(R.id.txtIDloadboard);
        txtsourceCity = (TextView) itemView.findViewById(R.id.txtSourceLoadBoard);
        txtdestinationCity = (TextView) itemView.findViewById(R.id.txtDestinationLoadBoard);
        txtVerifiedFT = (TextView)itemView.findViewById(R.id.txtVerifiedFTloadboard);
        txtMaterialType = (TextView)itemView.findViewById(R.id.txtMaterialTypeloadboard);
        txtWeight = (TextView)itemView.findViewById(R.id.txtweightloadboard);
        txtPostedBy = (TextView)itemView.findViewById(R.id.txtPostedby);
        txtDate = (TextView)itemView.findViewById(R.id.txtDate);
        txtCall = (TextView)itemView.findViewById(R.id.txtCallloadboard);
        txtSMS = (TextView)itemView.findViewById(R.id.txtSMSloadboard);
        txtBook = (TextView)itemView.findViewById(R.id.txtBookloadboard);
        // The container is kept as its own field, so the whole button group can be changed through
        // one view.
        layout_buttons_loadboard = (LinearLayout) itemView.findViewById(R.id.layout_buttonsload_board);
        alreadybooked = (TextView)itemView.findViewById(R.id.alreadybooked);
        ownpost = (TextView)itemView.findViewById(R.id.ownpostLB);
        // Per-ton and per-truck prices are separate views, each looked up by its own id, so a row
        // layout must define both or the missing one stays null.
        price_per_ton = (TextView)itemView.findViewById(R.id.price_per_tonLBF);
        price_per_truck = (TextView)itemView.findViewById(R.id.price_per_truckLBF);
    }
}
