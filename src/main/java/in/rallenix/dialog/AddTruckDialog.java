/*
 * Dialog that lets the user pick or type a truck registration, a driver name and a 10-character
 * driver phone, with autocomplete suggestions built from the truck and driver lists passed to the
 * constructor. Picking a suggestion records the matching Truck or Driver and fills related fields.
 * Focusing a field again clears that pick's flag, since typed text may no longer match it. On Done
 * the inputs are checked in order, packed into a fresh TruckDriverVO and handed to the
 * OnMyDialogResult set through setDialogResult before the dialog closes.
 */
package in.rallenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import in.rallenix.R;
import in.rallenix.customviews.CustomAutoCompleteTextView2;
import in.rallenix.customviews.CustomButton;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.model.Driver;
import in.rallenix.model.Truck;
import in.rallenix.model.TruckDriverVO;

import java.util.Arrays;
import java.util.List;

public class AddTruckDialog extends Dialog implements android.view.View.OnClickListener, View.OnFocusChangeListener {

    private CustomButton btnDone;
    private OnMyDialogResult mDialogResult;
    private CustomAutoCompleteTextView2 mTruckAutoCompleteTextView;
    private CustomAutoCompleteTextView2 mDriverAutoCompleteTextView;
    /**
     * Both flags say whether selectedTruck or selectedDriver still matches its field; onClick
     * copies ids only when a flag is true, and onFocusChange clears them.
     */
    private boolean isDriverSelected = false;
    private boolean isTruckSelected = false;
    private List<Truck> truckList;
    private List<Driver> driverList;
    private Context appContext;
    private TruckDriverVO mTruckDriverVO;
    private Driver selectedDriver;
    private Truck selectedTruck;

    /**
     * The lists are kept by reference and later indexed by suggestion position, so their order
     * must match the name arrays built from them in onCreate.
     */
    public AddTruckDialog(Context context, List<Truck> truckList, List<Driver> driverList) {
        super(context);
        this.truckList = truckList;
        this.driverList = driverList;
        appContext = context;
        mTruckDriverVO = new TruckDriverVO();
    }

    /**
     * The truck click listener writes into mDriverAutoCompleteTextView, which is only assigned
     * further down; that works because no suggestion can be clicked until onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_truck);
        btnDone = (CustomButton) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        // The arrays are final so the listeners can map a chosen string back to a list index; each
        // array lines up index for index with its list.
        final String[] trucknamesarray = createTruckArray();
        final String[] drivernamesarray = createDriverNamesArray();

        ArrayAdapter<String> truckadapter = new ArrayAdapter<String>(appContext,
                android.R.layout.simple_dropdown_item_1line, trucknamesarray);

        final ArrayAdapter<String> driveradapter = new ArrayAdapter<String>(appContext,
                android.R.layout.simple_dropdown_item_1line, drivernamesarray);

        mTruckAutoCompleteTextView = (CustomAutoCompleteTextView2) findViewById(R.id.editTruckAutoCompleteATA);
        mTruckAutoCompleteTextView.setAdapter(truckadapter);
        // A threshold of 1 shows suggestions once a single character is typed.
        mTruckAutoCompleteTextView.setThreshold(1);
        mTruckAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                String selected = (String) parent.getItemAtPosition(pos);
                // The adapter may be filtered, so pos refers to the filtered list; looking the
                // string up in the full array recovers the list index, and duplicate plates
                // resolve to the first match.
                int position = Arrays.asList(trucknamesarray).indexOf(selected);
                selectedTruck = truckList.get(position);

                System.out.println("jordan pos" + position);
                System.out.println("jordan truck" + selectedTruck.getLicensePlateNum());

                isTruckSelected = true;
                mTruckAutoCompleteTextView.setText(parent.getAdapter().getItem(pos).toString());

                // Filling the driver from the truck sets only the name, so isDriverSelected is
                // cleared and no driver id is sent unless a driver is then picked from the list.
                if (selectedTruck.getDriverName() != null) {
                    mDriverAutoCompleteTextView.setText(selectedTruck.getDriverName());
                    isDriverSelected = false;
                }

                // A mobile of zero is treated like a missing one and leaves the phone field
                // untouched.
                if (selectedTruck.getDriverMobile() != null && selectedTruck.getDriverMobile() != 0)
                    ((CustomEditText) findViewById(R.id.editDriverPhoneATA)).setText(selectedTruck.getDriverMobile().toString());

                // Moving focus to the dummy layout takes it off the field, so a later tap on the
                // field counts as regaining focus and resets the selection flag in onFocusChange.
                findViewById(R.id.dummy_layout).requestFocus();
            }
        });

        mDriverAutoCompleteTextView = (CustomAutoCompleteTextView2) findViewById(R.id.editDriverAutoCompleteATA);
        mDriverAutoCompleteTextView.setAdapter(driveradapter);
        mDriverAutoCompleteTextView.setThreshold(1);
        mDriverAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                String selected = (String) parent.getItemAtPosition(pos);
                // This is the same lookup as for trucks: the full-name string is found in the
                // unfiltered array, so drivers sharing a display name resolve to the first of
                // them.
                int position = Arrays.asList(drivernamesarray).indexOf(selected);
                selectedDriver = driverList.get(position);

                isDriverSelected = true;
                mDriverAutoCompleteTextView.setText(parent.getAdapter().getItem(pos).toString());

                if (selectedDriver.getMobile() != null)
                    ((CustomEditText) findViewById(R.id.editDriverPhoneATA)).setText("" + selectedDriver.getMobile());

                findViewById(R.id.dummy_layout).requestFocus();

            }

        });

        mTruckAutoCompleteTextView.setOnFocusChangeListener(this);
        mDriverAutoCompleteTextView.setOnFocusChangeListener(this);
    }

    public void setDialogResult(OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                // A new value object on each press keeps ids from an earlier, abandoned attempt
                // out of the result.
                mTruckDriverVO = new TruckDriverVO();
                if (isTruckSelected) {
                    mTruckDriverVO.setTruck_id(selectedTruck.getId());
                    mTruckDriverVO.setTruckType(selectedTruck.getTruckType());
                }

                if (isDriverSelected)
                    mTruckDriverVO.setDriver_id(selectedDriver.getId());

                // Checks run in a fixed order and stop at the first failure with a centred toast:
                // truck text, driver text, empty phone, then phone length.
                if (((AutoCompleteTextView) findViewById(R.id.editTruckAutoCompleteATA)).getText().toString().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(appContext, "Please enter truck registration number", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                if (((AutoCompleteTextView) findViewById(R.id.editDriverAutoCompleteATA)).getText().toString().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(appContext, "Please enter driver name", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                if (((CustomEditText) findViewById(R.id.editDriverPhoneATA)).getText().toString().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(appContext, "Please enter driver phone", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }

                // Length is measured on the untrimmed text, so a 10-digit number with a trailing
                // space gives 11 and is rejected.
                if (((CustomEditText) findViewById(R.id.editDriverPhoneATA)).getText().toString().length() != 10) {
                    Toast toast = Toast.makeText(appContext, "Mobile mumber should be 10 digits long", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }

                // Name, plate and phone are always taken from the fields, so a typed entry that
                // matched no list item still produces a result, just without ids.
                mTruckDriverVO.setDriver_name(((CustomAutoCompleteTextView2) findViewById(R.id.editDriverAutoCompleteATA)).getText().toString().trim());
                mTruckDriverVO.setTruck_number_palate(((CustomAutoCompleteTextView2) findViewById(R.id.editTruckAutoCompleteATA)).getText().toString().trim());
                mTruckDriverVO.setDriver_phone(Long.parseLong(((CustomEditText) findViewById(R.id.editDriverPhoneATA)).getText().toString().trim()));

                // The callback runs before dismiss; with no callback set the data is dropped and
                // the dialog simply closes.
                if (mDialogResult != null)
                    mDialogResult.finish(mTruckDriverVO);
                dismiss();
                break;

            default:
                break;

        }
    }

    /**
     * Only gaining focus matters: it means the user may edit the text, so the earlier pick for
     * that field may no longer match.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.editTruckAutoCompleteATA:
                    isTruckSelected = false;
                    break;

                case R.id.editDriverAutoCompleteATA:
                    isDriverSelected = false;
                    break;

                default:
                    break;
            }
        }

    }

    public interface OnMyDialogResult {
        void finish(TruckDriverVO truckDriverVO);
    }

    /**
     * Builds trimmed plates in list order; a null list yields an empty array, giving an
     * autocomplete with no suggestions.
     */
    private String[] createTruckArray() {
        String[] names;
        if (truckList != null) {
            names = new String[truckList.size()];
            for (int i = 0; i < truckList.size(); i++) {
                names[i] = truckList.get(i).getLicensePlateNum().trim();
            }
        } else
            names = new String[0];
        return names;

    }

    /**
     * The display name is the first and last name joined by one space, or the first name alone
     * when the last name is null; for a null list the array is empty.
     */
    private String[] createDriverNamesArray() {
        String[] names;
        if (driverList != null) {
            names = new String[driverList.size()];
            for (int i = 0; i < driverList.size(); i++) {
                if (driverList.get(i).getLastName() != null)
                    names[i] = driverList.get(i).getFirstName().trim() + " " + driverList.get(i).getLastName().trim();
                else
                    names[i] = driverList.get(i).getFirstName().trim();
            }
        } else
            names = new String[0];
        return names;

    }

}
