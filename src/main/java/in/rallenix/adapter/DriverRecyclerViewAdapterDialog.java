/*
 * Lists drivers inside a dialog, with requestFor choosing both the row layout and how it is bound.
 * Only the value 1 is handled: a single text row per driver holding the full name, tagged with its
 * position as a String and wired to the caller's click listener. The inner ViewHolder reads
 * requestFor from its adapter, so it looks up only the views that layout contains.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Driver;
import in.rallenix.utility.AnimationUtils;

import java.util.List;

/*
* Used for listing drivers in a dialog
* */
public class DriverRecyclerViewAdapterDialog extends RecyclerView.Adapter< DriverRecyclerViewAdapterDialog.ViewHolder> {
    private View.OnClickListener clickListener;
    private Context appContext;
    private int requestFor;
    List<Driver> itemList;



    public DriverRecyclerViewAdapterDialog(Context context, int requestFor, List<Driver> itemList, View.OnClickListener clickListener) {
        this.itemList = itemList;
        this.appContext = context;
        this.requestFor = requestFor;
        this.clickListener=clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only requestFor 1 inflates a row layout. Other values pass a null view to the
        // ViewHolder.
        View v=null;
        switch (requestFor){
            case 1:
                v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_material_type_item, parent, false);
                break;
        }

        // create a new view
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (requestFor){

            case 1:
                // The row is animated through AnimationUtils.scaleY each time it is bound,
                // including when it is rebound after scrolling.
                AnimationUtils.scaleY(holder);
                try {
                    // With a null last name only the first name is shown. The position tag lets
                    // the click listener find the chosen driver.
                    if (itemList.get(position).getLastName()!=null) {
                    holder.txtMaterialType.setText(itemList.get(position).getFirstName() + " " + itemList.get(position).getLastName());
                    }
                    else{
                        holder.txtMaterialType.setText(""+itemList.get(position).getFirstName());
                    }
                    holder.txtMaterialType.setTag(String.valueOf(position));
                    holder.txtMaterialType.setOnClickListener(clickListener);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * An inner, non-static class, because the constructor needs the enclosing adapter's
         * requestFor to know which views exist.
         */
        CustomTextView txtMaterialType;

        public ViewHolder(View v) {
            super(v);
            switch (requestFor){
                case 1:
                    txtMaterialType=(CustomTextView)v.findViewById(R.id.txtMaterialType);
                    break;
            }
        }
    }
}
