package in.rallenix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rallenix.R;
import in.rallenix.model.Truck;
import in.rallenix.model.TruckType;
import in.rallenix.viewHolders.TruckRecyclerViewHolder;

import java.util.List;

/*
* This class works as a DataAdapter for truck Recycler View
* */
public class TruckRecyclerViewAdapter extends RecyclerView.Adapter<TruckRecyclerViewHolder> {

    private List<Truck> itemList;
    View.OnClickListener clickListener;

    public TruckRecyclerViewAdapter(List<Truck> itemList, View.OnClickListener clickListener) {
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public TruckRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_truck_item, parent, false);
        return new TruckRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TruckRecyclerViewHolder holder, int position) {
        // The position goes in the tag as a String, for the host's click listener to parse.
        holder.layoutInfo.setTag(String.valueOf(position));
        holder.layoutInfo.setOnClickListener(clickListener);
        holder.txtTruckRegNo.setText(itemList.get(position).getLicensePlateNum());
        // A recycled row is cleared when this truck has no type.
        TruckType truckType = itemList.get(position).getTruckType();
        holder.txtTruckType.setText(truckType != null ? truckType.getCategory() : "");
        holder.txtTruckSubType.setText(truckType != null ? truckType.getTruckType() : "");
    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }
}
