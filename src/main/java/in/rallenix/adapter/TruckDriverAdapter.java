/*
 * Shows truck-and-driver pairs in a RecyclerView, one row per TruckDriverVO, each with an edit
 * icon wired to a listener the caller supplies. onCreateViewHolder inflates either a row layout or
 * a progress-bar layout, depending on the type getItemViewType returns, and onBindViewHolder fills
 * whichever holder came back. The ViewHolder base constructor looks up the row views, and which
 * views it looks up depends on the requestFor value the adapter was built with.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.TruckDriverVO;
import in.rallenix.utility.AnimationUtils;

import java.util.ArrayList;

public class TruckDriverAdapter extends RecyclerView.Adapter<TruckDriverAdapter.ViewHolder> {

    private ArrayList<TruckDriverVO> truckDriverVOArrayList = new ArrayList<TruckDriverVO>();
    private Context appContext;
    private int requestFor;
    private View.OnClickListener clickListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_BUTTON = 1;
    private int viewHeight = 0;

    public TruckDriverAdapter(Context context, int requestFor, ArrayList<TruckDriverVO> myDataset, View.OnClickListener clickListener) {
        // The caller's list itself is kept, so getItemCount and binding read whatever that list
        // holds at the time.
        this.truckDriverVOArrayList = myDataset;
        appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        View itemPost;
        // create a new view
        if (viewType == VIEW_TYPE_ITEM) {
            itemPost = LayoutInflater
                    .from(appContext)
                    .inflate(R.layout.item_truck_driver, parent, false);
            viewHeight = viewHeight + itemPost.getHeight();
            viewHolder = new UserViewHolder(itemPost);
        } else if (viewType == VIEW_TYPE_BUTTON && truckDriverVOArrayList.size() > 0) {
            // The progress layout is inflated only when the list has at least one entry.
            itemPost = LayoutInflater
                    .from(appContext)
                    .inflate(R.layout.layout_load_more_progressbar, parent, false);
            viewHolder = new LoadingViewHolder(itemPost);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            AnimationUtils.scaleY(holder);

            // With requestFor other than 1 the holder's views were never looked up and stay null,
            // so setText throws; the catch prints the trace and leaves the row unfilled.
            try {
                holder.txtTruck.setText(truckDriverVOArrayList.get(position).getTruck_number_palate());
                holder.txtDriver.setText(truckDriverVOArrayList.get(position).getDriver_name());
                // The tag carries the row index as text, e.g. "2" for the third row, giving the
                // shared clickListener the position of the tapped edit icon.
                holder.imgvwEdit.setTag(String.valueOf(position));
                holder.imgvwEdit.setOnClickListener(clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return truckDriverVOArrayList.size();
    }

    public int getItemViewType(int position) {
        // Only the position equal to the list size gets the button type; with 4 items, position 4
        // maps to VIEW_TYPE_BUTTON and positions 0 to 3 to VIEW_TYPE_ITEM.
        return position == truckDriverVOArrayList.size() ? VIEW_TYPE_BUTTON : VIEW_TYPE_ITEM;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView txtTruck, txtDriver;
        ImageView imgvwEdit;

        public ViewHolder(View v) {
            super(v);

            // Views are looked up only for requestFor 1; any other value leaves all three fields
            // null.
            switch (requestFor) {
                case 1:
                    txtTruck = (CustomTextView) v.findViewById(R.id.txtSetTruck);
                    txtDriver = (CustomTextView) v.findViewById(R.id.txtSetDriver);
                    imgvwEdit = (ImageView) v.findViewById(R.id.imgvwEdit);

                    break;
            }
        }
    }

    public class UserViewHolder extends ViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }
    public class LoadingViewHolder extends ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The base constructor has already run, so with requestFor 1 it also searched this
            // progress layout for the row ids, and findViewById gives null for ids the layout
            // lacks.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
