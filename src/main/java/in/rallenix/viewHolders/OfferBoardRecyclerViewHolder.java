/*
 * Caches the views of one offer-board row in public fields, resolved once in the constructor, so
 * an adapter can bind route, type, price, poster, date, material, weight and ID text and reach the
 * call, SMS and book views without repeated findViewById calls per row.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.rallenix.R;

public class OfferBoardRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout layout_buttons_offerboard;
    public TextView txtsourceCity;
    public TextView txtdestinationCity;
    public TextView txttype;
    public TextView txtVerifiedFT;
    public TextView txtExpPriceofferboard;
    public TextView txtPostBy;
    public TextView txtMaterialType;
    public TextView txtWeight;
    public TextView txtIDofferboard;
    public TextView txtCall;
    public TextView txtSMS;
    public TextView txtbook;
    public TextView txtDate;
    public TextView ownpost, alreadyBooked;
    public TextView price_per_ton;
    public TextView price_per_truck;

    public OfferBoardRecyclerViewHolder(View itemView) {
        // Every id here is suffixed for the offer board (offerboard, offer_board, OB or OBF), so
        // inflating a different row layout for this holder would leave the fields null.
        super(itemView);
        txtExpPriceofferboard = (TextView)itemView.findViewById(R.id.txtExpectedPriceofferboard);
        txtPostBy = (TextView)itemView.findViewById(R.id.txtPostedbyofferboard);
        txtIDofferboard = (TextView)itemView.findViewById(R.id.txtIDofferboard);
        txtsourceCity = (TextView) itemView.findViewById(R.id.txtSourceofferboard);
        txtdestinationCity = (TextView) itemView.findViewById(R.id.txtDestinationofferboard);
        txtVerifiedFT = (TextView)itemView.findViewById(R.id.txtVerifiedFTofferboard);
        txtWeight = (TextView)itemView.findViewById(R.id.txtweightofferboard);
        txtCall = (TextView)itemView.findViewById(R.id.txtCallofferboard);
        txtSMS = (TextView)itemView.findViewById(R.id.txtSMSofferboard);
        // The button container is a LinearLayout held apart from the call, SMS and book views, so
        // the group can be handled as one view.
        layout_buttons_offerboard = (LinearLayout) itemView.findViewById(R.id.layout_buttonsoffer_board);
        txttype = (TextView)itemView.findViewById(R.id.txttypeofferboard);
        alreadyBooked = (TextView)itemView.findViewById(R.id.alreadybookedofferboard);
        txtbook = (TextView)itemView.findViewById(R.id.txtBookofferboard);
        txtDate = (TextView)itemView.findViewById(R.id.txtdateofferboard);
        txtMaterialType = (TextView)itemView.findViewById(R.id.txtMaterialTypeofferboard);
        ownpost = (TextView)itemView.findViewById(R.id.ownpostOB);
        // Per-ton and per-truck prices use separate views, and each needs its own id in the
        // layout.
        price_per_ton = (TextView)itemView.findViewById(R.id.price_per_tonOBF);
        price_per_truck = (TextView)itemView.findViewById(R.id.price_per_truckOBF);
    }
}
