/*
 * Binds a list of JSON material objects to RecyclerView rows, each row's text view showing the
 * object's material_type and sharing one click listener given by the caller. The requestFor code
 * chooses, in inflation, binding and the view holder alike, which layout and views are used.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows one material type (its "material_type") per row in row_material_type_item. Rows exist
 * only when requestFor is 1.
 */
public class MaterialTypeJSONAdapter extends RecyclerView.Adapter<MaterialTypeJSONAdapter.ViewHolder> {

    private ArrayList<JSONObject> mMaterialList = new ArrayList<>();
    private Context appContext;
    /**
     * Read in onCreateViewHolder, onBindViewHolder and the ViewHolder constructor; each of them
     * handles only the value 1.
     */
    private int requestFor;
    private View.OnClickListener clickListener;

    /**
     * The list is kept by reference, so rows added by the caller show after a notify call.
     */
    public MaterialTypeJSONAdapter(Context context, int requestFor, ArrayList<JSONObject> myDataset, View.OnClickListener clickListener) {
        this.mMaterialList = myDataset;
        appContext = context;
        this.requestFor = requestFor;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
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
                try {
                    // getString throws when the key is missing, so such a row skips its text, tag
                    // and listener, all of which are set after this call.
                    holder.txtMaterialType.setText(mMaterialList.get(position).getString("material_type"));
                    // The position as a String tag tells the shared click listener which row it was.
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
        // The count follows the shared list's current size, so it changes as soon as the caller's
        // list does.
        return mMaterialList.size();
    }

    /**
     * An inner class, so its constructor can read the adapter's requestFor.
     */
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
