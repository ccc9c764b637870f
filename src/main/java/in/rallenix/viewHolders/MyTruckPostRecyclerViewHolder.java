/*
 * Holds the views of one row in the my-truck-post list, found once when the holder is created so
 * an adapter can rebind recycled rows by setting values on these fields. Besides route, price,
 * poster, date, ID, capacity and truck type text, it keeps a repost view and an interested-people
 * view paired with an image view.
 */
package in.rallenix.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.rallenix.R;

public class MyTruckPostRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public TextView txtsourceCitymytruckboard;
    public TextView txtdestinationCitymytruckboard;
    public TextView txtVerifiedFTmytruckboard;
    public TextView txtExpPricemytruckboard;
    public TextView txtPostedbymytruckboard;
    public TextView datemytruckboard;
    public TextView txtIDmytruckboard;
    public TextView txtpeopleInterested;
    public TextView txtRePostItemmytruckboard;
    public TextView txtcapacitymytruckboard;
    public TextView txttrucktypemytruckboard;
    public ImageView imgvwpeopleInterested;

    public MyTruckPostRecyclerViewHolder(View itemView) {

        super(itemView);
        txtExpPricemytruckboard = (TextView)itemView.findViewById(R.id.txtExpectedPricemytruckboard);
        txtIDmytruckboard = (TextView) itemView.findViewById(R.id.txtIDmytruckboard);
        txtsourceCitymytruckboard = (TextView)itemView.findViewById(R.id.txtSourcemytruckboard);
        txtdestinationCitymytruckboard = (TextView)itemView.findViewById(R.id.txtDestinationmytruckboard);
        txtVerifiedFTmytruckboard = (TextView)itemView.findViewById(R.id.txtVerifiedFTmytruckboard);
        txtRePostItemmytruckboard = (TextView)itemView.findViewById(R.id.txtrepostmytruckboard);
        txtpeopleInterested = (TextView)itemView.findViewById(R.id.txtpeopleinterestedmytruckboard);
        // The interested-people entry pairs a text view with an ImageView, and the cast means this
        // id must name an ImageView or a subclass of it.
        imgvwpeopleInterested = (ImageView) itemView.findViewById(R.id.imgvwpeopleinterestedmytruckboard);
        txtPostedbymytruckboard = (TextView)itemView.findViewById(R.id.txtPostedbymytruckboard);
        datemytruckboard = (TextView)itemView.findViewById(R.id.datemytruckboard);
        // Capacity and truck type take the place of the material and weight fields held by the
        // load-board holders.
        txtcapacitymytruckboard = (TextView)itemView.findViewById(R.id.txtcapacitymytruckboard);
        txttrucktypemytruckboard = (TextView)itemView.findViewById(R.id.txttrucktypemytruckboard);
    }
}
