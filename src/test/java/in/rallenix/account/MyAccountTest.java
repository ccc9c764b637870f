/*
 * Exercises the My Account screen reached through the home drawer, against the server behind
 * TestSupport. signIn runs before each test: it creates and signs in a fresh user, builds
 * DrawerHomeActivity, clicks drawer group 8 and asserts that MyAccountFragment is shown, so host
 * already shows that fragment when every test starts. The tests cover bank details, document
 * uploads through a content provider and a preview screen, and the password, language and logout
 * actions. Robolectric only records the starts that clicks cause, so tap returns each started
 * intent for the test to build the screen itself.
 */
package in.rallenix.account;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.Constant;
import in.rallenix.GalleryProvider;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.BankDetailsActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.LoginActivity;
import in.rallenix.activities.UploadDocumentsActivity;
import in.rallenix.activities.UploadPreviewActivity;
import in.rallenix.fragments.MyAccountFragment;
import in.rallenix.utility.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * Application context used to resolve expected strings and to read and write the preferences
     * the screens use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The newUser reply. Its "user" object supplies the id and mobile, and its "token" authorizes
     * the direct API calls the tests make.
     */
    private JsonObject answer;
    private DrawerHomeActivity host;

    @Before
    public void signIn() {
        answer = TestSupport.newUser("cha", "Kiran Patil");
        TestSupport.signIn(answer);
        host = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        ExpandableListView drawer = (ExpandableListView) host.findViewById(R.id.list_slidermenu);
        // performItemClick takes a flat list position, so the packed position of group 8 is
        // converted first. The click passes a null view and id 0.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8)), 0);
        // Idling lets the fragment transaction queued by the click run before the frame container
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MyAccountFragment);
    }

    /**
     * Clicks a view on the host, runs queued main-thread work, then removes and returns the next
     * started intent, which is null if the click started nothing.
     */
    private Intent tap(int id) {
        host.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void savesBankDetailsAndShowsThemAgain() {
        Intent intent = tap(R.id.layout_bankdetailsmyacc);
        // The started intent is only recorded, so BankDetailsActivity is built from it here. The
        // same pattern is used for every screen opened from My Account.
        BankDetailsActivity bank = Robolectric.buildActivity(BankDetailsActivity.class, intent).setup().get();
        // The pencil icon is clicked, then the form is submitted with the bank name still empty,
        // which must produce the blank-name toast.
        bank.findViewById(R.id.pencilicon_banknameBDA).performClick();
        bank.findViewById(R.id.btnSubmitBDA).performClick();
        assertEquals(app.getString(R.string.bank_name_blank), ShadowToast.getTextOfLatestToast());

        ((EditText) bank.findViewById(R.id.autocomplete_banknameBDA)).setText("Canara Bank");
        ((EditText) bank.findViewById(R.id.txt_BeneficiaryNameBDA)).setText("Kiran Patil");
        ((EditText) bank.findViewById(R.id.txt_BeneficiaryAccountnoBDA)).setText("00501234567890");
        ((EditText) bank.findViewById(R.id.txt_BeneficiaryIFSCBDA)).setText("CNRB0000123");
        ((EditText) bank.findViewById(R.id.txt_BeneficiarybranchBDA)).setText("Kothrud");
        bank.findViewById(R.id.btnSubmitBDA).performClick();
        // The save completes asynchronously, so the test waits for the success text rather than
        // for a toast count.
        await(() -> "Bank Details Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // A second activity built from the same intent must load the saved values again, not carry
        // them over from the first screen.
        BankDetailsActivity again = Robolectric.buildActivity(BankDetailsActivity.class, intent).setup().get();
        assertEquals("Canara Bank", ((EditText) again.findViewById(R.id.autocomplete_banknameBDA)).getText().toString());
        assertEquals("00501234567890", ((EditText) again.findViewById(R.id.txt_BeneficiaryAccountnoBDA)).getText().toString());
        // Reading the user directly with the session token confirms the account number reached the
        // server, not only local state.
        JsonObject user = TestSupport.call("GET", "/api/users/" + answer.getAsJsonObject("user").get("_id").getAsString(),
                answer.get("token").getAsString(), null).getAsJsonObject("user");
        assertEquals("00501234567890", user.getAsJsonObject("bank_details").get("account_number").getAsString());
    }

    @Test
    public void uploadsAddressAndTinProofsAfterPreview() throws Exception {
        // The gallery provider is given the cache directory and registered under the "media"
        // authority, so the picture URIs handed back below resolve during the upload.
        GalleryProvider.serve(app.getCacheDir());
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        UploadDocumentsActivity documents = Robolectric.buildActivity(UploadDocumentsActivity.class,
                tap(R.id.layout_uploaddocumentsmyacc)).setup().get();

        // Each call runs the whole upload flow for one document view. The stored picture names
        // must be non-empty afterwards.
        upload(documents, R.id.imgvwAddressProofDocmydocs, app.getString(R.string.address_proof_upload_success));
        upload(documents, R.id.imgvwTinNoDocmydocs, app.getString(R.string.tin_number_upload_success));
        assertTrue(PreferenceManager.getStringPreferences(app, Constant.USER_ADDRESS_PROOF_PIC).length() > 0);
        assertTrue(PreferenceManager.getStringPreferences(app, Constant.USER_TIN_NUM_PROOF_PIC).length() > 0);
    }

    @Test
    public void documentsThatCannotBeUploadedShowWhy() throws Exception {
        GalleryProvider.serve(app.getCacheDir());
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        UploadDocumentsActivity documents = Robolectric.buildActivity(UploadDocumentsActivity.class,
                tap(R.id.layout_uploaddocumentsmyacc)).setup().get();

        // A picture from a provider that has no file path for it
        documents.findViewById(R.id.imgvwPANCardDocmydocs).performClick();
        // Choosing an existing picture starts a picker, and receiveResult answers that picker with
        // CLOUD_PICTURE.
        documents.findViewById(R.id.txtChooseExistingmydocs).performClick();
        shadowOf(documents).receiveResult(shadowOf(documents).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(GalleryProvider.CLOUD_PICTURE));
        assertEquals(app.getString(R.string.file_not_proper_extension), ShadowToast.getTextOfLatestToast());
        // The earlier getNextStartedActivity call already took the picker intent, so null here
        // means no preview was started for the refused picture.
        assertNull(shadowOf(documents).getNextStartedActivity());

        // An upload the server refuses: the session has expired
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        // With the token replaced, the flow still passes through the preview, but the toast
        // carries the server's refusal text and no photo-ID picture name is stored.
        upload(documents, R.id.imgvwPhotoIDDocmydocs, "Unauthorized: missing or unknown token");
        assertEquals("", PreferenceManager.getStringPreferences(app, Constant.USER_PHOTO_ID_PROOF_PIC));
    }

    /**
     * Shared upload flow: click a document view and choose an existing picture, answer the picker
     * with PICTURE, then build the preview from the intent that follows. It then presses upload,
     * expects RESULT_OK, hands that result back to the documents screen with the same preview
     * intent so it reaches the request that started it, and waits for the expected toast.
     */
    private void upload(UploadDocumentsActivity documents, int document, String shown) {
        documents.findViewById(document).performClick();
        documents.findViewById(R.id.txtChooseExistingmydocs).performClick();
        shadowOf(documents).receiveResult(shadowOf(documents).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(GalleryProvider.PICTURE));
        Intent preview = shadowOf(documents).getNextStartedActivity();
        UploadPreviewActivity previewActivity = Robolectric.buildActivity(UploadPreviewActivity.class, preview).setup().get();
        previewActivity.findViewById(R.id.btnUpload).performClick();
        // The preview only sets its result here. The toast is awaited only after that result is
        // delivered back on the next line.
        assertEquals(Activity.RESULT_OK, shadowOf(previewActivity).getResultCode());
        shadowOf(documents).receiveResult(preview, Activity.RESULT_OK, null);
        await(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changesPasswordAndLanguageThenLogsOut() {
        // The change-password action opens a dialog, fetched as the latest dialog shown.
        host.findViewById(R.id.layout_changepassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldpassword)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.newpassword)).setText("newpass");
        ((EditText) dialog.findViewById(R.id.confirmpassword)).setText("newpas");
        // "newpas" does not match "newpass", so this submit must produce the mismatch toast. That
        // is why the count awaited below reaches two only with the reply to the valid change.
        dialog.findViewById(R.id.btnSubmitPassw).performClick();
        assertEquals(app.getString(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.confirmpassword)).setText("newpass");
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.btnSubmitPassw).performClick();
        // The second toast answers the valid change. The new password is then proved by logging in
        // over the API with it.
        await(() -> ShadowToast.shownToastCount() == 2);
        JsonObject login = new JsonParser().parse("{\"mobile\":" + answer.getAsJsonObject("user").get("mobile")
                + ",\"password\":\"newpass\"}").getAsJsonObject();
        assertEquals("OK", TestSupport.call("POST", "/auth/login?device_type=android", null, login).get("status").getAsString());

        // Choosing Hindi starts DrawerHomeActivity again and stores "hi" as the language.
        assertEquals(DrawerHomeActivity.class.getName(), tap(R.id.rbhindi).getComponent().getClassName());
        assertEquals("hi", PreferenceManager.getLangPreferences(app, "language"));

        // The app never asks for the phone-state permission.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Logout runs with the phone-state permission denied and must still finish the host and
        // open LoginActivity.
        host.findViewById(R.id.layout_logoutmyacc).performClick();
        await(() -> host.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the stored token on the device, and the server then refuses the old token,
        // answering with status ERROR.
        assertEquals("", PreferenceManager.getStringPreferences(app, Constant.USER_TOKEN));
        assertEquals("ERROR", TestSupport.call("GET", "/api/users/" + answer.getAsJsonObject("user").get("_id").getAsString(),
                answer.get("token").getAsString(), null).get("status").getAsString());
    }
}
