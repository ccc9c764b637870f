/*
 * Binds a list of strings to category rows in one of two layouts, picked once by requestFor.
 * onCreateViewHolder inflates the layout for the mode, and the inner ViewHolder looks up that same
 * layout's views by reading the adapter's requestFor. onBindViewHolder then fills and wires only
 * those views. Taps go to the listener handed in by the host, which finds the row from the clicked
 * view's tag.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

import java.util.ArrayList;

/**
 * Lists vehicle categories. requestFor 1 (VehicleProvidedActivity): each item is
 * "category::userCount::total" and the whole row is clickable (buttonlayoutVehicleProvided).
 * requestFor 2 (truck dialogs): each item is a category name (txtTruckCategoryName).
 * The row position is the tag of the clickable view.
 */
public class VehicleCategoryAdapter extends RecyclerView.Adapter<VehicleCategoryAdapter.ViewHolder> {

    private ArrayList<String> mCategoryList;
    private Context appContext;
    /**
     * Fixed at construction; onCreateViewHolder, onBindViewHolder and ViewHolder all switch on it,
     * so the three must agree on the views of each mode.
     */
    private int requestFor;
    private View.OnClickListener clickListener;

    /**
     * The list is kept by reference, so the caller refills it and notifies.
     */
    public VehicleCategoryAdapter(Context context, int requestFor, ArrayList<String> myDataset, View.OnClickListener clickListener) {
        this.mCategoryList = myDataset;
        this.appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (requestFor) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_provided_item, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_category_item, parent, false);
                break;
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (requestFor) {
            case 1:
                // category::vehicles chosen by the user::vehicles in the category
                String[] parts = mCategoryList.get(position).split("::");
                // Example: "Trailer::2::5" shows "Trailer" and "2/5"; an item with fewer than
                // three parts makes parts[1] or parts[2] throw.
                holder.txtCategoryName.setText(parts[0]);
                holder.txtVehicleCount.setText(parts[1] + "/" + parts[2]);
                // The tag here is an Integer, unlike the String tag of mode 2, so the listener
                // must read it as a number.
                holder.rowLayout.setTag(position);
                holder.rowLayout.setOnClickListener(clickListener);
                break;
            case 2:
                holder.txtCategoryName.setText(mCategoryList.get(position));
                holder.txtCategoryName.setTag(String.valueOf(position));
                holder.txtCategoryName.setOnClickListener(clickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mCategoryList.size();
    }

    /**
     * Not static, so it reads requestFor of its adapter; in mode 2 rowLayout and txtVehicleCount
     * stay null, and binding in that mode never touches them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rowLayout;
        CustomTextView txtCategoryName;
        CustomTextView txtVehicleCount;

        public ViewHolder(View v) {
            super(v);
            switch (requestFor) {
                case 1:
                    rowLayout = v.findViewById(R.id.buttonlayoutVehicleProvided);
                    txtCategoryName = (CustomTextView) v.findViewById(R.id.txtVehicleCategory);
                    txtVehicleCount = (CustomTextView) v.findViewById(R.id.txtVehicleCount);
                    break;
                case 2:
                    txtCategoryName = (CustomTextView) v.findViewById(R.id.txtTruckCategoryName);
                    break;
            }
        }
    }
}
