/*
 * Simulates Google's push delivery to the app. push builds a c2dm RECEIVE broadcast carrying an
 * entity type, id, title and body, and lets the registered receiver run. It then runs the
 * GCMIntentService the receiver started and returns the notification posted under id 100, or null.
 * tap reads the pending intent behind that notification. The single test follows a load push into
 * the booking screen, checks the screen and id extra for every other shown type, and finally
 * checks the badge, which every push raises by one whether or not a notification is shown.
 */
package in.rallenix.board;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.GCMIntentService;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.activities.ConfirmedBookingDetailsContainerActivity;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: each push type the app shows posts a notification that opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Sends a GCM message to the registered receiver and runs the service it starts; returns the notification. */
    private Notification push(String type, String id, String title) {
        // Clearing every notification first means the lookup of id 100 below returns this push's
        // notification, or null when this push posts none.
        notifications.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("in.rallenix")
                .putExtra("entityType", type).putExtra("entityId", id)
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "Tap to see it");
        app.sendBroadcast(message);
        // The broadcast is delivered on the main looper, which must idle before the started
        // service can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Building the service and calling handleIntent runs its work on the test thread, so the
        // notification exists once the call returns.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        return shadowOf(notifications).getNotification(100);
    }

    /** The screen the notification's tap opens. */
    private static Intent tap(Notification shown) {
        // A pending intent can hold several intents for a back stack. The last one is the screen
        // on top, which is the one a tap opens.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void eachShownTypeOpensItsScreen() {
        JsonObject loader = TestSupport.newUser("customer", "Load Poster");
        JsonObject load = new JsonObject();
        load.addProperty("type", "load");
        load.addProperty("offer", 0);
        call("POST", "/api/posting/", TestSupport.token(loader), load);
        // The loader is a new user whose only load is the one just posted, so item 0 is that
        // posting.
        JsonElement posted = call("GET", "/api/posting/?type=load", TestSupport.token(loader), null).getAsJsonArray("data").get(0);
        String postingId = posted.getAsJsonObject().get("_id").getAsString();
        TestSupport.signIn("truck_owner", "Push Reader");
        // Only Google's push service may send to the receiver; here the test sends as it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
        // Resetting the badge to 0 makes the counts below exact, starting with 1 after the first
        // push.
        PreferenceManager.setIntegerPreference(app, "notification_badge_count", 0);

        // A load-available push opens booking of that load.
        Notification shown = push("loadavailable", postingId, "New load for you");
        assertEquals("New load for you", shadowOf(shown).getContentTitle().toString());
        assertEquals(1, PreferenceManager.getIntegerPreferences(app, "notification_badge_count"));
        Intent open = tap(shown);
        assertEquals(BookLoadActivity.class.getName(), open.getComponent().getClassName());
        // A load-available push sets FROM to LOAD_PROMO; a truck-available push is checked for
        // TRUCK_PROMO further down.
        assertEquals(IntentConstants.LOAD_PROMO, open.getStringExtra(IntentConstants.FROM));
        BookLoadActivity booking = Robolectric.buildActivity(BookLoadActivity.class, open).setup().get();
        // The booking screen shows the posting's id in its ID line once it has loaded the posting
        // named in the intent.
        await(() -> ("ID : " + postingId).equals(((TextView) booking.findViewById(R.id.txtIDofloadbookOLEA)).getText().toString()));

        // Each row gives a push type, the screen its tap must open and the extra key that must
        // carry the pushed id. confirmbooking is the only type that uses CONFIRMED_BOOKING_ID
        // instead of POSTING_ID.
        Object[][] routes = {
                {"truckavailable", BookTruckActivity.class, IntentConstants.POSTING_ID},
                {"loadofferavailable", BookLoadActivity.class, IntentConstants.POSTING_ID},
                {"truckofferavailable", BookTruckActivity.class, IntentConstants.POSTING_ID},
                {"loadbooking", MLP_AllInterestActivity.class, IntentConstants.POSTING_ID},
                {"loadofferbooking", MLP_AllInterestActivity.class, IntentConstants.POSTING_ID},
                {"truckbooking", MTP_AllInterestActivity.class, IntentConstants.POSTING_ID},
                {"truckofferbooking", MTP_AllInterestActivity.class, IntentConstants.POSTING_ID},
                {"confirmbooking", ConfirmedBookingDetailsContainerActivity.class, IntentConstants.CONFIRMED_BOOKING_ID},
        };
        for (Object[] route : routes) {
            // Each type gets its own id, such as "id-truckbooking", so a tap carrying another
            // push's id would fail.
            Intent screen = tap(push((String) route[0], "id-" + route[0], "Title"));
            // The type is used as the assertion message, so a failure names the route that broke.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), screen.getComponent().getClassName());
            assertEquals("id-" + route[0], screen.getStringExtra((String) route[2]));
        }
        assertEquals(IntentConstants.TRUCK_PROMO, tap(push("truckavailable", "t", "Title")).getStringExtra(IntentConstants.FROM));

        // A type the app does not show only counts on the badge.
        assertNull(push("truck", "id-truck", "Title"));
        // The count goes up by one per push: 1 after the load push, 9 after the eight routes, 10
        // after the extra truckavailable push and 11 after truck. The truck push posts nothing but
        // still counts.
        assertEquals(11, PreferenceManager.getIntegerPreferences(app, "notification_badge_count"));
    }
}
