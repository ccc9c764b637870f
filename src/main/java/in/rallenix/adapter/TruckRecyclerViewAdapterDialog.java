/*
 * Shows trucks by licence plate number as one tappable text row each in a RecyclerView, all rows
 * sharing the caller's click listener. requestFor 1 is the only value that selects a layout, a
 * view lookup and a binding.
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

import java.util.List;

public class TruckRecyclerViewAdapterDialog extends RecyclerView.Adapter<TruckRecyclerViewAdapterDialog.ViewHolder> {
   /**
    * The caller's list itself is held; it must not be null, since getItemCount reads its size.
    */
   List<Truck> itemList;
    private Context appContext;
    private int requestFor;
    private View.OnClickListener clickListener;

    public TruckRecyclerViewAdapterDialog(Context context, int requestFor, List<Truck> itemList, View.OnClickListener clickListener) {
        this.itemList = itemList;
        appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null unless requestFor is 1.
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
                // Rows animate on the Y axis only.
                AnimationUtils.scaleY(holder);

                try {
                    // The concatenation turns the plate number into text, so a null plate shows as
                    // the word null.
                    holder.txtMaterialType.setText(""+itemList.get(position).getLicensePlateNum());
                    // The row index goes into the tag as text, e.g. "1" for the second truck, so
                    // the shared listener receives the tapped position.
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
        return itemList.size();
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
