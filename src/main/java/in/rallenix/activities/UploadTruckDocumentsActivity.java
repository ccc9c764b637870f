package in.rallenix.activities;

import android.content.Intent;
import android.os.Bundle;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.model.Truck;
import in.rallenix.utility.PreferenceManager;

/**
 * Opened by TruckRegisterFragment right after a truck is registered, to upload that truck's
 * documents: the truck screen on its documents tab, for the truck the registration stored in the
 * preferences NEW_TRUCK_REG_ID and "TrcuKRegNo".
 */
public class UploadTruckDocumentsActivity extends UpdateTruckHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Truck truck = new Truck();
        truck.setId(PreferenceManager.getStringPreferences(this, Constant.NEW_TRUCK_REG_ID));
        truck.setLicensePlateNum(PreferenceManager.getStringPreferences(this, "TrcuKRegNo"));
        setIntent(new Intent(getIntent()).putExtra(IntentConstants.FROM, IntentConstants.FROM_TRUCK)
                .putExtra("TruckDetails", truck));
        super.onCreate(savedInstanceState);
        viewPager.setCurrentItem(1);
    }
}
