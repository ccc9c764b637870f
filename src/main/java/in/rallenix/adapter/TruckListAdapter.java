/*
 * Lists trucks by licence plate number in a RecyclerView, one tappable text row per Truck, with
 * every row sharing the click listener given to the constructor. The requestFor value selects the
 * layout in onCreateViewHolder, the view lookup in ViewHolder and the binding in onBindViewHolder,
 * and all three handle only the value 1.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Truck;
import in.rallenix.utility.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class TruckListAdapter extends RecyclerView.Adapter<TruckListAdapter.ViewHolder> {

    private List<Truck> mTruckList = new ArrayList<>();
    private Context appContext;
    private int requestFor;
    private View.OnClickListener clickListener;

    public TruckListAdapter(Context context, int requestFor, List<Truck> myDataset, View.OnClickListener clickListener) {
        // The caller's list replaces the initial empty one, so counts and bindings follow that
        // list directly.
        this.mTruckList = myDataset;
        appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any requestFor other than 1, since no other case inflates a layout.
        View v = null;
        // create a new view
        switch (requestFor) {
            case 1:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.row_material_type_item, parent, false);
                break;
        }


        return new ViewHolder(v);


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (requestFor) {
            case 1:
                // Each row is scaled on both axes as it binds.
                AnimationUtils.scaleXY(holder);

                // Any exception here, such as a null txtMaterialType, is printed and the row is
                // left as it was.
                try {
                    holder.txtMaterialType.setText(mTruckList.get(position).getLicensePlateNum());
                    // The tag stores the row index as text, e.g. "0" for the first truck, handing
                    // the shared listener the position of the tapped row.
                    holder.txtMaterialType.setTag(String.valueOf(position));
                    holder.txtMaterialType.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public int getItemCount() {

        return mTruckList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView txtMaterialType;

        public ViewHolder(View v) {
            super(v);

            switch (requestFor) {
                case 1:
                    txtMaterialType = (CustomTextView) v.findViewById(R.id.txtMaterialType);

                    break;



            }


        }


    }





}
