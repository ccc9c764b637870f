/*
 * Robolectric tests of starting the app. The first test launches the launcher activity with its
 * permissions granted and expects it to hand over to the language choice. The second expects the
 * splash to send a signed-in user's new push key to the server. Both work against a local server
 * started through TestSupport, and both run the main looper by hand so the app's callbacks run on
 * the test thread.
 */
package in.rallenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import in.rallenix.activities.LanguageActivity;
import in.rallenix.activities.SplashActivity;
import in.rallenix.utility.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The README's "start the app": the launcher activity with its permissions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherRoutesToLanguageChoiceOnFirstStart() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the activity is built, so its permission checks
        // already see them given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent rather than being named, so the test
        // follows whichever activity is marked as the launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Moves the main looper's clock two seconds ahead, so work posted with a delay up to then
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must also have finished itself, not only started the language screen.
        assertTrue(splash.isFinishing());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        // isShown needs the view and every parent to be visible, so this checks that the English
        // option is really on screen.
        assertTrue(language.findViewById(R.id.rb_english).isShown());
    }

    @Test
    public void aSignedInUsersNewPushKeyReachesTheServerWithoutThePhoneStatePermission() {
        JsonObject session = TestSupport.signIn("customer", "Push Key");
        Application app = RuntimeEnvironment.getApplication();
        // With phone-state reading denied, the upload must still go through.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The key is stored in the preference under this name; the check below looks for this
        // exact value on the server.
        PreferenceManager.setStringPreference(app, "gcm_reg_key", "new-push-key");
        // Only create() runs, and the key update is then called directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // What the splash does once Google's push service hands it a new key
        ReflectionHelpers.callInstanceMethod(splash, "updateGCMIDonServer");
        String user = "/api/users/" + session.getAsJsonObject("user").get("_id").getAsString();
        // await keeps idling the main looper, so the app's request callbacks can run while the
        // user's record is polled with the session token.
        TestSupport.await(() -> TestSupport.call("GET", user, TestSupport.token(session), null).getAsJsonObject("user")
                .toString().contains("new-push-key"));
    }
}
