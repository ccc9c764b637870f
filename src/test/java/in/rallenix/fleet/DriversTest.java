/*
 * Drives the driver screens of the home drawer against the server, using a token that Fleet.signIn
 * gets before each test. It covers the list and its reload flag, registering a driver and
 * uploading its licence, editing a driver opened from a push, and the rules on mobile numbers and
 * failed uploads. Values the screens save are read back with call on /api/drivers/ paths, and a
 * newly registered driver's id is read from the NEW_DRIVER_REG_ID preference. Screens are built
 * from the intents the previous screen started, and picker results are handed back by hand, so
 * each step runs in the order a user would take.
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
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.activities.UploadDriverDocumentsActivity;
import in.rallenix.activities.UploadPreviewActivity;
import in.rallenix.adapter.DriverRecyclerViewAdapter;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.fragments.mydrivers.DriverFragment;
import in.rallenix.model.Driver;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.viewHolders.DriverRecyclerViewHolder;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** My drivers: the list, adding one with its documents, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set before every test by signIn below, and used for every server call the test makes itself.
     */
    private String token;

    @Before
    public void signIn() {
        token = Fleet.signIn();
    }

    @Test
    public void listReloadsWhenChangedAndOpensADriver() {
        Fleet.driver(token, "Ramesh", TestSupport.newMobile());
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(3, 0);
        DriverFragment list = (DriverFragment) TestSupport.shown(home.get());
        RecyclerView rows = list.getView().findViewById(R.id.rcvwDrivers);
        // The first driver is on the list before the second one is added, so the second row below
        // can only come from a reload.
        TestSupport.awaitRows(rows, 1);

        Fleet.driver(token, "Suresh", TestSupport.newMobile());
        // The flag set here is expected to make the list fetch again on resume, and to be cleared
        // afterwards, as checked below.
        PreferenceManager.setBooleanPreference(app, "Driver_List_Update", true);
        // Pausing and resuming runs the resume path again without rebuilding the activity.
        home.pause().resume();
        List<View> shown = TestSupport.awaitRows(rows, 2);
        assertFalse(PreferenceManager.getBooleanPreferences(app, "Driver_List_Update"));
        View second = TestSupport.row(shown, R.id.txtDriverName, "Suresh");

        second.findViewById(R.id.layoutInfoDriveritem).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UpdateDriverHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(IntentConstants.FROM_DRIVER, open.getStringExtra(IntentConstants.FROM));
        // The driver travels in the intent as a serialized Driver under the DriverDetails key.
        assertEquals("Suresh", ((Driver) open.getSerializableExtra("DriverDetails")).getFirstName());
    }

    @Test
    public void addsADriverAndUploadsItsLicence() throws Exception {
        DrawerHomeActivity home = TestSupport.drawer(3, 1).get();
        View form = TestSupport.shown(home).getView();
        form.findViewById(R.id.btnRegisterNow).performClick();
        // With every field empty, the name check fails first, so its message is the one shown.
        assertEquals(app.getString(R.string.name_blank), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtDriverFullName)).setText("Mahesh Kumar");
        ((EditText) form.findViewById(R.id.edtDriverMobile)).setText(String.valueOf(TestSupport.newMobile()));
        ((EditText) form.findViewById(R.id.edtLicense)).setText("DL-0420");
        pickExpiry(form, 2031);
        form.findViewById(R.id.btnRegisterNow).performClick();
        // Registration waits on the server, so the next started activity appears only after the
        // server answers.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent docs = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadDriverDocumentsActivity.class.getName(), docs.getComponent().getClassName());
        // After registering, the drawer shows the driver list again while the document screen is
        // started.
        assertTrue(TestSupport.shown(home) instanceof DriverFragment);

        // The new driver's id is read from NEW_DRIVER_REG_ID to build the server path used to
        // check what was saved.
        String driver = "/api/drivers/" + PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID);
        assertEquals("DL-0420", call("GET", driver, token, null).get("license_no").getAsString());
        // Only the year prefix is checked, for example a value starting with 2031-, not the full
        // stored timestamp.
        assertTrue(call("GET", driver, token, null).get("dl_expiry_date").getAsString().startsWith("2031-"));
        Activity upload = Robolectric.buildActivity(UploadDriverDocumentsActivity.class, docs).setup().get();
        // The wait lets the document screen's views appear before they are read.
        await(() -> upload.findViewById(R.id.txtUsernameDriverDoc) != null);
        assertEquals("Mahesh Kumar", ((TextView) upload.findViewById(R.id.txtUsernameDriverDoc)).getText().toString().trim());
        // The steps run in this order: allow uploads, open the licence picker, choose to take a
        // photo, then deliver the photo.
        Fleet.allowUploads();
        upload.findViewById(R.id.imgvwDriverLicense).performClick();
        upload.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(upload);
        await(() -> ShadowToast.showedToast(app.getString(R.string.driver_license_upload_sucess)));
        // The success toast alone is not enough; the driver's server record must also carry the
        // licence document.
        assertTrue(Fleet.has(token, driver, "dr_licence_doc"));

        // a second driver, its expiry left empty, gets none of the first one's
        DrawerHomeActivity again = TestSupport.drawer(3, 1).get();
        View second = TestSupport.shown(again).getView();
        ((EditText) second.findViewById(R.id.edtDriverFullName)).setText("Naresh Patil");
        ((EditText) second.findViewById(R.id.edtDriverMobile)).setText(String.valueOf(TestSupport.newMobile()));
        ((EditText) second.findViewById(R.id.edtLicense)).setText("DL-0421");
        second.findViewById(R.id.btnRegisterNow).performClick();
        // The first driver's id stays stored until the second registration is answered, so a
        // changed NEW_DRIVER_REG_ID marks that answer.
        await(() -> !driver.equals("/api/drivers/" + PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID)));
        String secondDriver = "/api/drivers/" + PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID);
        assertEquals("DL-0421", call("GET", secondDriver, token, null).get("license_no").getAsString());
        // No expiry was picked for this driver, so it must have no dl_expiry_date, and in
        // particular not the first driver's 2031 date.
        assertFalse(Fleet.has(token, secondDriver, "dl_expiry_date"));
    }

    @Test
    public void pushOpensADriverToEditItAndItsAddressProof() throws Exception {
        // a date picked on another driver's form, not saved, is not sent for this one
        pickExpiry(edit(Fleet.driver(token, "Ganesh", TestSupport.newMobile())).findViewById(android.R.id.content), 2031);
        // Ganesh's 2031 date picked above is never saved. Dinesh's record gets its own expiry
        // through the API first.
        JsonObject driver = Fleet.driver(token, "Dinesh", TestSupport.newMobile());
        String path = "/api/drivers/" + driver.get("_id").getAsString();
        JsonObject expiry = new JsonObject();
        expiry.addProperty("dl_expiry_date", "2030-01-15T00:00:00.000Z");
        call("PUT", path, token, expiry);
        UpdateDriverHomeActivity screen = edit(driver);
        // The stored 2030-01-15T00:00:00.000Z is shown in day-month-year order as 15-01-2030.
        assertEquals("15-01-2030", ((EditText) screen.findViewById(R.id.edtDLExpireDate)).getText().toString());

        EditText mobile = screen.findViewById(R.id.edtDriverMobile);
        mobile.setText("98765");
        screen.findViewById(R.id.btnRegisterNow).performClick();
        // Five digits are refused; the ten digits of 9876543210 are accepted below.
        assertEquals(app.getString(R.string.mobile_invalid), ShadowToast.getTextOfLatestToast());
        mobile.setText("9876543210");
        ((EditText) screen.findViewById(R.id.edtDriverFullName)).setText("Dinesh Yadav");
        screen.findViewById(R.id.btnRegisterNow).performClick();
        // A successful save moves the pager to its second page, which marks that the server has
        // answered.
        await(() -> screen.viewPagerDriverInfo.getCurrentItem() == 1);
        JsonObject saved = call("GET", path, token, null);
        assertEquals("Dinesh Yadav", saved.get("first_name").getAsString());
        assertEquals(9876543210L, saved.get("mobile").getAsLong());
        // The saved expiry is still Dinesh's own 2030 date, not the 2031 date picked on Ganesh's
        // screen.
        assertEquals("2030-01-15T00:00:00.000Z", saved.get("dl_expiry_date").getAsString());

        Fleet.allowUploads();
        screen.findViewById(R.id.imgvwDriverAddressProof).performClick();
        screen.findViewById(R.id.txtChooseExistingUDDF).performClick();
        Fleet.pickImage(screen);
        // Choosing an image starts the preview screen for a result, and the test builds that
        // screen from the same intent.
        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        Activity confirm = Robolectric.buildActivity(UploadPreviewActivity.class, preview.intent).setup().get();
        confirm.findViewById(R.id.btnUpload).performClick();
        // The preview's result code and intent are handed back to the edit screen by hand, as the
        // system would do on return.
        shadowOf(screen).receiveResult(preview.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        await(() -> screen.mDriverDetails.getAddressProofDoc() != null);
        // The document path held on the screen's driver must match the one the server now stores.
        assertEquals(call("GET", path, token, null).get("address_proof_doc").getAsString(),
                screen.mDriverDetails.getAddressProofDoc());
    }

    /** The edit screen a driver's push opens, once its form is shown. */
    private UpdateDriverHomeActivity edit(JsonObject driver) {
        // The intent carries only the driver's id and FROM_NOTIFICATION, as a push would, with no
        // Driver object.
        Intent push = new Intent(app, UpdateDriverHomeActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION)
                .putExtra(IntentConstants.DRIVER_ID, driver.get("_id").getAsString());
        UpdateDriverHomeActivity screen = Robolectric.buildActivity(UpdateDriverHomeActivity.class, push).setup().get();
        // Both the mobile field and the address proof view are awaited, so callers can use views
        // from either page of the form.
        await(() -> screen.findViewById(R.id.edtDriverMobile) != null && screen.findViewById(R.id.imgvwDriverAddressProof) != null);
        return screen;
    }

    /** Picks 20 June of the year as the licence expiry in the form's date picker. */
    private static void pickExpiry(View form, int year) {
        form.findViewById(R.id.edtDLExpireDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 5 is June; year 2031 therefore shows as 20-06-2031.
        picker.updateDate(year, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the date callback write the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20-06-" + year, ((EditText) form.findViewById(R.id.edtDLExpireDate)).getText().toString());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnDriver() {
        CustomRecyclerView list = new CustomRecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // a driver with name and number, then one with neither
        DriverRecyclerViewAdapter drivers = new DriverRecyclerViewAdapter(app, Arrays.asList(
                new Gson().fromJson("{'first_name':'Ramesh','mobile':9123456780}", Driver.class), new Driver()), null, list);
        DriverRecyclerViewHolder row = drivers.onCreateViewHolder(list, 0);
        drivers.onBindViewHolder(row, 0);
        // Ramesh is bound first, which fills the name and mobile. Binding an empty Driver into the
        // same holder must leave both views empty, so their joined text is "".
        drivers.onBindViewHolder(row, 1);
        assertEquals("", row.txtDriverName.getText().toString() + row.txtDriverMobNo.getText());
    }

    @Test
    public void aMobileWithOtherCharactersThanDigitsIsRefused() {
        View form = TestSupport.shown(TestSupport.drawer(3, 1).get()).getView();
        ((EditText) form.findViewById(R.id.edtDriverFullName)).setText("Rakesh");
        ((EditText) form.findViewById(R.id.edtDriverMobile)).setText("98765-4321");
        ((EditText) form.findViewById(R.id.edtLicense)).setText("DL-0423");
        form.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals(app.getString(R.string.mobile_invalid), ShadowToast.getTextOfLatestToast());

        UpdateDriverHomeActivity screen = edit(Fleet.driver(token, "Umesh", TestSupport.newMobile()));
        ((EditText) screen.findViewById(R.id.edtDriverMobile)).setText("98765 4321");
        screen.findViewById(R.id.btnRegisterNow).performClick();
        // The edit form applies the same rule to "98765 4321", which has a space.
        assertEquals(app.getString(R.string.mobile_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentsThatCannotBeUploadedShowAnError() throws Exception {
        UpdateDriverHomeActivity screen = edit(Fleet.driver(token, "Mukesh", TestSupport.newMobile()));
        Fleet.allowUploads();
        screen.findViewById(R.id.imgvwDriverPhoto).performClick();
        screen.findViewById(R.id.txtChooseExistingUDDF).performClick();
        // A cloud image is refused by its extension before any preview opens, so no activity is
        // started for a result.
        Fleet.pickCloudImage(screen);
        assertEquals(app.getString(R.string.file_not_proper_extension), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // the server refuses an expired token
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        // The flag is cleared so the last assertion can show that a failed upload does not mark
        // the list for a reload.
        PreferenceManager.setBooleanPreference(app, "Driver_List_Update", false);
        screen.findViewById(R.id.imgvwDriverPhoto).performClick();
        screen.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(screen);
        // With the refused token, the photo upload ends with the internet_slow message.
        await(() -> ShadowToast.showedToast(app.getString(R.string.internet_slow)));
        screen.findViewById(R.id.imgvwDriverLicense).performClick();
        screen.findViewById(R.id.txtTakePhotoUDDF).performClick();
        Fleet.takePhoto(screen);
        // The licence upload may end with either message; waiting for both keeps the wait from
        // hanging, and the next line requires the error.
        await(() -> ShadowToast.showedToast(app.getString(R.string.some_error_occured))
                || ShadowToast.showedToast(app.getString(R.string.driver_license_upload_sucess)));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.driver_license_upload_sucess)));
        // Neither failed upload set Driver_List_Update.
        assertFalse(PreferenceManager.getBooleanPreferences(app, "Driver_List_Update"));
    }

    @Test
    public void aDriverRegisteredWhileTheAppIsAwayOrClosedIsSaved() {
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(3, 1);
        // the server answers once the user has left for another app
        synchronized (StandInServer.start()) {
            register(TestSupport.shown(home.get()).getView(), "Harish");
            home.pause().stop();
        }
        // The success toast still shows even though the screen was stopped when the answer came.
        await(() -> ShadowToast.showedToast(app.getString(R.string.driver_registration_successful)));
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // On return, the drawer shows the driver list, as it does after registering in the
        // foreground.
        assertTrue(TestSupport.shown(home.get()) instanceof DriverFragment);
        String first = PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID);
        assertEquals("Harish", call("GET", "/api/drivers/" + first, token, null).get("first_name").getAsString());

        // and once the screen is closed
        ActivityController<DrawerHomeActivity> again = TestSupport.drawer(3, 1);
        synchronized (StandInServer.start()) {
            register(TestSupport.shown(again.get()).getView(), "Girish");
            again.pause().stop().destroy();
        }
        // The screen was destroyed before the answer arrived, so the changed NEW_DRIVER_REG_ID is
        // the only sign the driver was saved.
        await(() -> !first.equals(PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID)));
        String second = "/api/drivers/" + PreferenceManager.getStringPreferences(app, Constant.NEW_DRIVER_REG_ID);
        assertEquals("Girish", call("GET", second, token, null).get("first_name").getAsString());
    }

    /**
     * Fills in the name, a fresh mobile number and a licence of "DL-" plus the name, such as
     * DL-Harish, then submits without waiting for the answer.
     */
    private static void register(View form, String name) {
        ((EditText) form.findViewById(R.id.edtDriverFullName)).setText(name);
        ((EditText) form.findViewById(R.id.edtDriverMobile)).setText(String.valueOf(TestSupport.newMobile()));
        ((EditText) form.findViewById(R.id.edtLicense)).setText("DL-" + name);
        form.findViewById(R.id.btnRegisterNow).performClick();
    }
}
