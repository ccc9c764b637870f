/*
 * Runs an end-to-end login through LoginActivity against the server behind TestSupport. A user is
 * created and given bank details over the API, and a wrong password is then refused on screen. The
 * forgot-password link makes the server replace the password, and logging in with the new one
 * lands on the home drawer. The final assertions check which session values the login writes into
 * preferences, including a flag that bank details exist.
 */
package in.rallenix.account;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.LoginActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithTheForgottenPasswordsReplacement() {
        JsonObject user = TestSupport.newUser("truck_owner", "Vikram Singh").getAsJsonObject("user");
        // Logs in over the API with the password the user was created with, only to get a token
        // for the PUT that follows. The mobile is spliced into the JSON as a raw value.
        String token = TestSupport.call("POST", "/auth/login?device_type=android", null, new JsonParser()
                .parse("{\"mobile\":" + user.get("mobile") + ",\"password\":\"secret1\"}").getAsJsonObject()).get("token").getAsString();
        // Bank details are stored on the server before the app logs in, so the "Bank details
        // exist" flag asserted at the end has data behind it.
        TestSupport.call("PUT", "/api/users/" + user.get("_id").getAsString(), token, new JsonParser()
                .parse("{\"bank_details\":{\"bank_name\":\"State Bank of India\",\"account_number\":\"12345678\"}}").getAsJsonObject());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = user.get("mobile").getAsString();
        ((EditText) login.findViewById(R.id.edtMobileLogin)).setText(mobile);

        ((EditText) login.findViewById(R.id.edtPasswordLogin)).setText("wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply arrives asynchronously. Waiting for any toast shows the failure was
        // reported, and the activity must still be open afterwards.
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.txtForgotPassword).performClick();
        // The count reaches two only once the forgot-password reply is shown, since the first
        // toast came from the failed login.
        await(() -> ShadowToast.shownToastCount() == 2);
        String password = StandInServer.passwordFor(Long.parseLong(mobile));
        // The password the server now holds must differ from the original, so the login that
        // follows proves the reset took effect.
        assertFalse("secret1".equals(password));

        ((EditText) login.findViewById(R.id.edtPasswordLogin)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A successful login finishes the activity. Awaiting that places the preference reads
        // below after the reply has been handled.
        await(login::isFinishing);
        assertEquals(DrawerHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("_id").getAsString(), PreferenceManager.getStringPreferences(login, Constant.USER_ID));
        assertEquals(mobile, PreferenceManager.getStringPreferences(login, Constant.USER_MOBILE));
        assertEquals("Vikram Singh Co", PreferenceManager.getStringPreferences(login, Constant.USER_COMPANY_NAME));
        assertEquals("truck_owner", PreferenceManager.getStringPreferences(login, Constant.USER_TYPE));
        assertTrue(PreferenceManager.getBooleanPreferences(login, "Bank details exist"));
        assertTrue(PreferenceManager.getBooleanPreferences(login, Constant.isLogin));
    }
}
