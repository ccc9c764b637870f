/*
 * Holds the text views of one row in the my-load-board list, resolved once per holder so recycled
 * rows are rebound by setting text on these fields. Unlike the public load-board holder it keeps
 * no call, SMS or book views, and instead keeps a repost view and an interested-people view.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.rallenix.R;

public class MyLoadBoardRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public TextView txtsourceCityMyLoadBoard;
    public TextView txtdestinationCityMyLoadBoard;
    public TextView txtVerifiedFTMyLoadBoard;
    public TextView txtExpPriceMyLoadBoard;
    public TextView txtPostedByMyLoadBoard;
    public TextView txtDateMyLoadBoard;
    public TextView txtmaterialmyloadboard;
    public TextView txtWeightMyLoadBoard;
    public TextView txtIDMyLoadBoard;
    public TextView txtRePostItemMyLoadBoard;
    public TextView txtpeopleInterested;

    public MyLoadBoardRecyclerViewHolder(View itemView) {

        // Each cast is to TextView, so each id may name a TextView or any subclass of it, and any
        // other view type throws ClassCastException here.
        super(itemView);
        txtExpPriceMyLoadBoard = (TextView)itemView.findViewById(R.id.txtExpectedPricemyloadboard);
        txtDateMyLoadBoard = (TextView)itemView.findViewById(R.id.datemyloadboard);
        txtIDMyLoadBoard = (TextView)itemView.findViewById(R.id.txtIDmyloadboard);
        txtsourceCityMyLoadBoard = (TextView)itemView.findViewById(R.id.txtSourcemyloadboard);
        txtdestinationCityMyLoadBoard = (TextView)itemView.findViewById(R.id.txtDestinationmyloadboard);
        txtVerifiedFTMyLoadBoard = (TextView)itemView.findViewById(R.id.txtVerifiedFTmyloadboard);
        txtWeightMyLoadBoard = (TextView)itemView.findViewById(R.id.txtweightmyloadboard);
        txtRePostItemMyLoadBoard = (TextView)itemView.findViewById(R.id.txtrepostmyloadboard);
        txtpeopleInterested = (TextView)itemView.findViewById(R.id.txtpeopleinterestedmyloadboard);
        txtPostedByMyLoadBoard = (TextView)itemView.findViewById(R.id.txtpostedbymyloadboard);
        txtmaterialmyloadboard = (TextView)itemView.findViewById(R.id.txtmaterialmyloadboard);
    }
}
