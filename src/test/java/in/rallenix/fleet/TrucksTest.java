/*
 * Robolectric tests that drive the truck owner's screens and then check both the UI and what the
 * server stored. Before each test a new truck owner is registered and signed in. Each test seeds
 * trucks or drivers through the server API, then opens DrawerHomeActivity, UpdateTruckHomeActivity
 * or UploadTruckDocumentsActivity and taps its views. Network work runs asynchronously, so results
 * are waited for with TestSupport.await and not asserted at once. The tests share state through
 * preferences: the "Truck_List_Update" flag, Constant.NEW_TRUCK_REG_ID and Constant.USER_TOKEN.
 * Fleet.allowUploads must run before a picture option is tapped, so that the camera intent and the
 * jpg type resolve.
 */
package in.rallenix.fleet;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.activities.UploadTruckDocumentsActivity;
import in.rallenix.fragments.mytrucks.TruckFragment;
import in.rallenix.model.Truck;
import in.rallenix.utility.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** My trucks: the list, adding one with its documents, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class TrucksTest {
    /**
     * Application context, used for preferences and string resources; the screens under test read
     * the same preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Token of the owner signed in for the current test, used for the test's own GET and POST
     * calls.
     */
    private String token;

    /**
     * Runs before every test, so each test works with a new owner whose saved session the screens
     * use for their requests.
     */
    @Before
    public void signIn() {
        token = Fleet.signIn();
    }

    @Test
    public void listReloadsWhenChangedAndOpensATruck() {
        // One truck is seeded before the list opens, so the first load must show exactly one row.
        Fleet.truck(token, "MH12AB1111", "Open Body", "Six Wheeler (9 Tonne)");
        // TruckFragment is the screen these drawer arguments open, as the cast on the next line
        // requires.
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(4, 0);
        TruckFragment list = (TruckFragment) TestSupport.shown(home.get());
        RecyclerView rows = list.getView().findViewById(R.id.rcvwTrucks);
        TestSupport.awaitRows(rows, 1);

        // This truck is added after the list has loaded, so it can only appear if the list fetches
        // again.
        Fleet.truck(token, "MH12AB2222", "Container", "20 ft Container (7 Tonne)");
        // Setting the flag and then pausing and resuming makes the fragment reload; after the
        // reload the flag is cleared, as the check below shows.
        PreferenceManager.setBooleanPreference(app, "Truck_List_Update", true);
        home.pause().resume();
        List<View> shown = TestSupport.awaitRows(rows, 2);
        assertFalse(PreferenceManager.getBooleanPreferences(app, "Truck_List_Update"));
        // The row is found by its plate text rather than by position, because the test does not
        // fix the order of the rows.
        View second = TestSupport.row(shown, R.id.txtTruckRegistrationNumber, "MH12AB2222");
        assertEquals("Container", ((TextView) second.findViewById(R.id.txtTruckType)).getText().toString());

        // Tapping the row's info layout starts the edit screen with FROM_TRUCK and the tapped
        // Truck serialized under "TruckDetails".
        second.findViewById(R.id.layoutInfotruckitem).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UpdateTruckHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(IntentConstants.FROM_TRUCK, open.getStringExtra(IntentConstants.FROM));
        assertEquals("MH12AB2222", ((Truck) open.getSerializableExtra("TruckDetails")).getLicensePlateNum());
    }

    @Test
    public void addsATruckWithTypeAndDriverAndUploadsItsPhoto() throws Exception {
        // The driver is seeded first so that the driver picker has a "Ganesh" row to choose.
        Fleet.driver(token, "Ganesh", 9123456780L);
        DrawerHomeActivity home = TestSupport.drawer(4, 1).get();
        View form = TestSupport.shown(home).getView();
        // The hidden progress bar marks that the form's lists have loaded; fill waits the same
        // way.
        await(() -> form.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        // An empty form is submitted first; it must only show the blank-registration toast.
        form.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals(app.getString(R.string.Registration_no_blank), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtRegistrationNumber)).setText("KA01CD3333");
        form.findViewById(R.id.edtSelectVehicleCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.txtTruckCategoryName, "Open Body");
        form.findViewById(R.id.edtSelectVehicleSubCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.txtTruckCategoryName, "Tata 407 (4 Tonne)");
        // Choosing the subtype "Tata 407 (4 Tonne)" fills the carrying capacity with 4.
        assertEquals("4", ((EditText) form.findViewById(R.id.edtCarryingCapacity)).getText().toString());
        // The driver picker opens when its field gains focus, not on a click.
        form.findViewById(R.id.edtSelectDriverName).requestFocus();
        pick(ShadowDialog.getLatestDialog(), R.id.txtMaterialType, "Ganesh");
        // Picking the seeded driver copies that driver's mobile number into the form.
        assertEquals("9123456780", ((EditText) form.findViewById(R.id.edtDriverMobile)).getText().toString());

        form.findViewById(R.id.btnRegisterNow).performClick();
        // Registration goes through the server, so the test waits until the drawer has started an
        // activity.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent docs = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadTruckDocumentsActivity.class.getName(), docs.getComponent().getClassName());
        // After registering, the drawer shows the truck list again.
        assertTrue(TestSupport.shown(home) instanceof TruckFragment);
        // The new truck's id is read from NEW_TRUCK_REG_ID; this path is reused below to poll for
        // the uploaded photo.
        String truck = "/api/trucks/" + PreferenceManager.getStringPreferences(app, Constant.NEW_TRUCK_REG_ID);
        JsonObject saved = call("GET", truck, token, null);
        assertEquals("Tata 407 (4 Tonne)", saved.getAsJsonObject("truckType").get("truck_type").getAsString());
        assertEquals("Ganesh", saved.get("driver_name").getAsString());

        // The documents screen is built from the intent the drawer started, so it receives the
        // same extras.
        Activity upload = Robolectric.buildActivity(UploadTruckDocumentsActivity.class, docs).setup().get();
        await(() -> upload.findViewById(R.id.txtTruckNo) != null);
        assertEquals("KA01CD3333", ((TextView) upload.findViewById(R.id.txtTruckNo)).getText().toString());
        Fleet.allowUploads();
        // Tapping the photo opens the choice dialog, and txtTakePhotoUDDF picks the camera;
        // takePhoto then writes an 8x8 JPEG to EXTRA_OUTPUT and returns RESULT_OK.
        upload.findViewById(R.id.imgvwVehiclePhoto).performClick();
        upload.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(upload);
        // The upload has reached the server once the truck has a non-null vehicle_image.
        await(() -> Fleet.has(token, truck, "vehicle_image"));
    }

    @Test
    public void pushOpensATruckToEditItAndItsPermit() throws Exception {
        JsonObject truck = Fleet.truck(token, "DL05EF4444", "Open Body", "Six Wheeler (9 Tonne)");
        String path = "/api/trucks/" + truck.get("_id").getAsString();
        // The intent is built as a push sends it: only FROM_NOTIFICATION and the truck id, with no
        // Truck object, so the screen has to fetch the truck itself.
        Intent push = new Intent(app, UpdateTruckHomeActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION)
                .putExtra(IntentConstants.TRUCK_ID, truck.get("_id").getAsString());
        UpdateTruckHomeActivity screen = Robolectric.buildActivity(UpdateTruckHomeActivity.class, push).setup().get();
        // The form and the permit view are both waited for, since the screen has to load the truck
        // first.
        await(() -> screen.findViewById(R.id.edtRegistrationNumber) != null && screen.findViewById(R.id.imgvwVehiclePermit) != null);

        EditText plate = screen.findViewById(R.id.edtRegistrationNumber);
        // A blank plate must give the toast and leave no dialog showing that would block the
        // screen.
        plate.setText("");
        screen.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals("Registration Number field can't be blank.", ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse("the screen stays usable", latest != null && latest.isShowing());
        plate.setText("DL05EF5555");
        ((EditText) screen.findViewById(R.id.edtWidth)).setText("2.5");
        screen.findViewById(R.id.btnRegisterNow).performClick();
        // A successful save moves the pager to page 1, which is the cue that the server has the
        // new values.
        await(() -> screen.viewPager.getCurrentItem() == 1);
        JsonObject saved = call("GET", path, token, null);
        assertEquals("DL05EF5555", saved.get("license_plate_num").getAsString());
        // The width typed as "2.5" is stored as the number 2.5.
        assertEquals(2.5, saved.get("width").getAsDouble(), 0);

        Fleet.allowUploads();
        screen.findViewById(R.id.imgvwVehiclePermit).performClick();
        screen.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(screen);
        // The permit photo goes to the same truck and shows up as permit_doc.
        await(() -> Fleet.has(token, path, "permit_doc"));
    }

    /** Taps the row of the dialog's list that shows text. */
    private static void pick(Dialog dialog, int rowId, String text) {
        // The dialog's rows load asynchronously, so the test waits for at least one row.
        RecyclerView list = dialog.findViewById(R.id.recyclerTruckTypesList);
        await(() -> TestSupport.rows(list).size() > 0);
        // The row is matched by its text, and the click goes to the view with rowId inside that
        // row.
        TestSupport.row(TestSupport.rows(list), rowId, text).findViewById(rowId).performClick();
    }

    @Test
    public void documentsThatCannotBeUploadedShowAnError() throws Exception {
        JsonObject truck = Fleet.truck(token, "GJ01GH6666", "Open Body", "Six Wheeler (9 Tonne)");
        Intent push = new Intent(app, UpdateTruckHomeActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION)
                .putExtra(IntentConstants.TRUCK_ID, truck.get("_id").getAsString());
        UpdateTruckHomeActivity screen = Robolectric.buildActivity(UpdateTruckHomeActivity.class, push).setup().get();
        await(() -> screen.findViewById(R.id.imgvwVehiclePhoto) != null);
        Fleet.allowUploads();
        screen.findViewById(R.id.imgvwVehiclePhoto).performClick();
        screen.findViewById(R.id.txtChooseExistingUDDF).performClick();
        // The cloud picture has a name but no file path; the screen must show the extension error
        // and start nothing more.
        Fleet.pickCloudImage(screen);
        assertEquals(app.getString(R.string.file_not_proper_extension), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // the server refuses an expired token
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        // The flag is cleared first, so the check at the end shows that the failed upload did not
        // set it.
        PreferenceManager.setBooleanPreference(app, "Truck_List_Update", false);
        screen.findViewById(R.id.imgvwVehiclePhoto).performClick();
        screen.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(screen);
        // Waiting for either toast keeps the test from hanging; the check below then requires the
        // general error and not not_vehicle_photo.
        await(() -> ShadowToast.showedToast(app.getString(R.string.some_error_occured))
                || ShadowToast.showedToast(app.getString(R.string.not_vehicle_photo)));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.not_vehicle_photo)));
        assertFalse(PreferenceManager.getBooleanPreferences(app, "Truck_List_Update"));
    }

    @Test
    public void aTruckRegisteredWhileTheAppIsAwayOrClosedIsSaved() {
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(4, 1);
        View form = fill(TestSupport.shown(home.get()).getView(), "RJ14IJ7777");
        // the server answers once the user has left for another app
        synchronized (StandInServer.start()) {
            // The click, the pause and the stop all happen while the lock is held, so the activity
            // is already stopped when the answer arrives.
            form.findViewById(R.id.btnRegisterNow).performClick();
            home.pause().stop();
        }
        // The success toast still shows even though the screen was in the background.
        await(() -> ShadowToast.showedToast("Truck Registered Successfully"));
        home.restart().resume();
        // Idling the main looper runs any posted work, such as a fragment switch, before the shown
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shown(home.get()) instanceof TruckFragment);
        // The first id is kept so that the second registration can be detected when the stored id
        // changes.
        String first = PreferenceManager.getStringPreferences(app, Constant.NEW_TRUCK_REG_ID);
        assertEquals("RJ14IJ7777", call("GET", "/api/trucks/" + first, token, null).get("license_plate_num").getAsString());

        // and once the screen is closed
        ActivityController<DrawerHomeActivity> again = TestSupport.drawer(4, 1);
        View second = fill(TestSupport.shown(again.get()).getView(), "RJ14IJ8888");
        synchronized (StandInServer.start()) {
            second.findViewById(R.id.btnRegisterNow).performClick();
            // This time the activity is also destroyed before the server answers.
            again.pause().stop().destroy();
        }
        // With no screen left, the cue is NEW_TRUCK_REG_ID changing from the first truck's id,
        // which shows the answer was still handled.
        await(() -> !first.equals(PreferenceManager.getStringPreferences(app, Constant.NEW_TRUCK_REG_ID)));
        String truck = "/api/trucks/" + PreferenceManager.getStringPreferences(app, Constant.NEW_TRUCK_REG_ID);
        assertEquals("RJ14IJ8888", call("GET", truck, token, null).get("license_plate_num").getAsString());
    }

    /** Fills the registration form's plate, category and type once its lists have loaded. */
    private static View fill(View form, String plate) {
        // No driver is chosen here; only the plate, the category and the type are filled.
        await(() -> form.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        ((EditText) form.findViewById(R.id.edtRegistrationNumber)).setText(plate);
        form.findViewById(R.id.edtSelectVehicleCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.txtTruckCategoryName, "Open Body");
        form.findViewById(R.id.edtSelectVehicleSubCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.txtTruckCategoryName, "Tata 407 (4 Tonne)");
        return form;
    }
}
