package in.rallenix.activities;

import android.content.Intent;
import android.os.Bundle;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.model.Driver;
import in.rallenix.utility.PreferenceManager;

/**
 * Opened by DriverRegisterFragment right after a driver is registered, to upload that driver's
 * documents: the driver screen on its documents tab, for the driver the registration stored in
 * the preferences NEW_DRIVER_REG_ID and "DriverName".
 */
public class UploadDriverDocumentsActivity extends UpdateDriverHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Driver driver = new Driver();
        driver.setId(PreferenceManager.getStringPreferences(this, Constant.NEW_DRIVER_REG_ID));
        driver.setFirstName(PreferenceManager.getStringPreferences(this, "DriverName"));
        setIntent(new Intent(getIntent()).putExtra(IntentConstants.FROM, IntentConstants.FROM_DRIVER)
                .putExtra("DriverDetails", driver));
        super.onCreate(savedInstanceState);
        viewPagerDriverInfo.setCurrentItem(1);
    }
}
