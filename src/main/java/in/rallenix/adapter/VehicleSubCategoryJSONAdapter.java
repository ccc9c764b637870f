package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the vehicles of one category, each a truck-type JSON object shown as its truck_type and
 * capacity. requestFor 1 (truck dialogs): a plain choice. requestFor 2 (VehicleSubCategoryActivity):
 * a choice with a check mark that follows the object's "selected" flag.
 * The tapped view is txtTruckCategoryName and its tag is the row position as a String.
 */
public class VehicleSubCategoryJSONAdapter extends RecyclerView.Adapter<VehicleSubCategoryJSONAdapter.ViewHolder> {

    private ArrayList<JSONObject> mVehicleList;
    private Context appContext;
    private int requestFor;
    private View.OnClickListener clickListener;

    /**
     * The list is kept by reference, so the caller refills it and notifies.
     */
    public VehicleSubCategoryJSONAdapter(Context context, int requestFor, ArrayList<JSONObject> myDataset, View.OnClickListener clickListener) {
        this.mVehicleList = myDataset;
        this.appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (requestFor) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_category_item, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_choice_item, parent, false);
                break;
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject vehicle = mVehicleList.get(position);
            String capacity = vehicle.optString("capacity");
            holder.txtTruckCategoryName.setText(vehicle.getString("truck_type")
                    + (capacity.length() > 0 ? " - " + capacity + appContext.getString(R.string.tons) : ""));
            holder.txtTruckCategoryName.setTag(String.valueOf(position));
            holder.txtTruckCategoryName.setOnClickListener(clickListener);
            if (requestFor == 2) {
                holder.chkVehicle.setChecked(vehicle.optBoolean("selected"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mVehicleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView txtTruckCategoryName;
        CheckBox chkVehicle;

        public ViewHolder(View v) {
            super(v);
            txtTruckCategoryName = (CustomTextView) v.findViewById(R.id.txtTruckCategoryName);
            if (requestFor == 2) {
                chkVehicle = (CheckBox) v.findViewById(R.id.chkVehicleSelected);
            }
        }
    }
}
