/*
 * Adapts a JSONArray of vehicle entries to a RecyclerView, with one row per array element. Its
 * ViewHolder gets five vehicle TextViews filled by ButterKnife from the row view. The context and
 * array come in through the constructor and are never reassigned.
 */
package in.rallenix.adapter.buysell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;

import org.json.JSONArray;

public class BuyVehicleAdapter extends RecyclerView.Adapter<BuyVehicleAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.vehicle_model)
        TextView vehicle_model;

        @Bind(R.id.vehicle_type)
        TextView vehicle_type;


        @Bind(R.id.vehicle_price)
        TextView vehicle_price;

        @Bind(R.id.vehicle_location)
        TextView vehicle_location;

        @Bind(R.id.vehicle_availaible_date)
        TextView vehicle_available_date;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields as soon as a holder exists. A row view
            // lacking any of the five ids makes this call fail.
            ButterKnife.bind(this, itemView);


        }
    }


    private Context mContext;
    /**
     * Stored by reference without copying, so changes the caller makes to this array change the
     * row count.
     */
    private JSONArray mvehicleDataArray;

    public BuyVehicleAdapter(Context context, JSONArray vehicleDataArray) {
        this.mContext = context;
        this.mvehicleDataArray = vehicleDataArray;
    }


    @Override
    public BuyVehicleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // Requires a non-null array. An empty array gives zero rows.
        return mvehicleDataArray.length();
    }
}
