/*
 * Caches the views of one truck-board row when the holder is built, so an adapter's bind step can
 * write route, truck type, price, poster, date, capacity and ID and reach the call, SMS and book
 * views and their container without searching the row again.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.rallenix.R;

public class TruckBoardRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout layout_buttons_truckboard;
    public TextView txtsourceCitytruckboard;
    public TextView txtdestinationCitytruckboard;
    public TextView txttrucktypetruckboard;
    public TextView txtVerifiedFTtruckboard;
    public TextView txtExpPricetruckboard;
    public TextView txtPostedBy;
    public TextView txtDate;
    public TextView txtCapacitytruckboard;
    public TextView txtIDtruckboard;
    public TextView txtCalltruckboard;
    public TextView txtSMStruckboard;
    public TextView txtBooktruckboard;
    public TextView ownPost, alreadyBooked;
    public TextView price_per_ton;
    public TextView price_per_truck;

    public TruckBoardRecyclerViewHolder(View itemView) {
        // Most ids end in truckboard, truckBoard, TB or TBF, which ties this holder to the
        // truck-board row layout.
        super(itemView);
        txtExpPricetruckboard = (TextView)itemView.findViewById(R.id.txtExpectedPricetruckBoard);
        txtIDtruckboard = (TextView)itemView.findViewById(R.id.txtIDtruckboard);
        txtsourceCitytruckboard = (TextView) itemView.findViewById(R.id.txtSourcetruckBoard);
        txtdestinationCitytruckboard = (TextView) itemView.findViewById(R.id.txtDestinationtruckBoard);
        txtVerifiedFTtruckboard = (TextView)itemView.findViewById(R.id.txtVerifiedFTtruckBoard);
        txtCapacitytruckboard = (TextView)itemView.findViewById(R.id.txtcapacitytruckboard);
        txtCalltruckboard = (TextView)itemView.findViewById(R.id.txtCalltruckboard);
        txtSMStruckboard = (TextView)itemView.findViewById(R.id.txtSMStruckboard);
        txtBooktruckboard = (TextView)itemView.findViewById(R.id.txtBooktruckboard);
        layout_buttons_truckboard = (LinearLayout) itemView.findViewById(R.id.layout_buttonstruck_board);
        alreadyBooked = (TextView)itemView.findViewById(R.id.alreadybookedtruckboard);
        txttrucktypetruckboard = (TextView)itemView.findViewById(R.id.txttrucktypetruckboard);
        // This lookup uses the txtPostedby id that the load-board holder also uses, which is
        // harmless because each search stays inside its own itemView.
        txtPostedBy = (TextView)itemView.findViewById(R.id.txtPostedby);
        txtDate = (TextView)itemView.findViewById(R.id.txtdatetruckboard);
        // ownPost and alreadyBooked are looked up separately from the button container, so each
        // can be reached on its own.
        ownPost = (TextView)itemView.findViewById(R.id.ownpostTB);
        price_per_ton = (TextView) itemView.findViewById(R.id.price_per_tonTBF);
        price_per_truck = (TextView)itemView.findViewById(R.id.price_per_truckTBF);
    }
}
