/*
 * Shows Truck objects in a drop-down list as their license plate numbers. The list is handed to
 * ArrayAdapter, which holds the items and answers getItem. getView inflates a new row on each call
 * and writes the plate of the truck at that position into the row's text view.
 */
package in.rallenix.adapter.myposting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Truck;

import java.util.List;

public class CustomAutoCompleteTruckAdapter extends ArrayAdapter<Truck> {
    private List<Truck> truckList;

    public CustomAutoCompleteTruckAdapter(Context context, int viewResourceId, List<Truck> TRUCKLIST) {
        super(context, viewResourceId, TRUCKLIST);
        this.truckList = TRUCKLIST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh row. A null truck or a missing
        // text view leaves the row blank.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.row_material_type_item, null);
        Truck truckatposition = getItem(position);
        if (truckatposition != null) {
            CustomTextView ctvtruckregno = (CustomTextView) v.findViewById(R.id.txtMaterialType);
            if (ctvtruckregno != null) {
                ctvtruckregno.setText(String.valueOf(truckatposition.getLicensePlateNum()));
            }
        }
        return v;
    }

    @Override
    public Truck getItem(int position) {
        return super.getItem(position);
    }

}
