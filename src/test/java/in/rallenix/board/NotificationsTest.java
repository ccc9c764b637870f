/*
 * Creates interest notifications through the server, then opens the notification list from the
 * home toolbar's bell and checks the badge, the paging and where each row leads. The badge count
 * lives in PreferenceManager under notification_badge_count, which the test seeds before opening
 * the list and reads afterwards. A second test destroys the screen while its request is in flight
 * and then uses a refused token; both cases must still end the loading. A third test binds a
 * single driver row directly into the adapter.
 */
package in.rallenix.board;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.adapter.NotificationListAdapter;
import in.rallenix.fragments.UserNotificationFragment;
import in.rallenix.model.notifications.NotificationData;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.utility.PreferenceManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Notifications: the bell opens the paged list, clears the badge, and a row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Posts a load or truck and returns its id. */
    private static String post(JsonObject owner, String type, String comment) {
        JsonObject posting = new JsonObject();
        posting.addProperty("type", type);
        posting.addProperty("offer", 0);
        posting.addProperty("comment", comment);
        call("POST", "/api/posting/", TestSupport.token(owner), posting);
        // The POST's answer is not read. The new posting's id is found by listing the owner's
        // postings of that type and matching the unique comment, such as "posting 3". If nothing
        // matches, the helper fails the test.
        for (JsonElement mine : call("GET", "/api/posting/?type=" + type, TestSupport.token(owner), null).getAsJsonArray("data")) {
            if (comment.equals(mine.getAsJsonObject().get("comment").getAsString())) {
                return mine.getAsJsonObject().get("_id").getAsString();
            }
        }
        throw new AssertionError("not posted");
    }

    @Test
    public void bellOpensPagedListThatRoutesEachRow() {
        JsonObject owner = TestSupport.signIn("transporter", "Poster");
        JsonObject bidder = TestSupport.newUser("truck_owner", "Bidder");
        String loadId = null;
        // Someone showing interest in a posting notifies its owner: seven loads and a truck, eight
        // notifications, more than a page of seven.
        for (int i = 0; i < 8; i++) {
            // Postings 0 to 6 are loads and posting 7 is a truck, which gives the owner eight
            // notifications.
            String postingId = post(owner, i < 7 ? "load" : "truck", "posting " + i);
            JsonObject interest = new JsonObject();
            interest.addProperty("postingId", postingId);
            call("POST", "/api/customer_interest/", TestSupport.token(bidder), interest);
            if (i < 7) {
                // loadId ends as posting 6's id, the newest load, which the second row of the list
                // is expected to open.
                loadId = postingId;
            }
        }
        // The badge starts at 3 so the test can see the bell show that count and the list reset it
        // to 0.
        PreferenceManager.setIntegerPreference(app, "notification_badge_count", 3);

        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        Toolbar bar = home.findViewById(R.id.layoutHeader);
        View bell = bar.getMenu().findItem(R.id.notification).getActionView();
        assertEquals("3", ((TextView) bell.findViewById(R.id.hotlist_hot)).getText().toString());
        bell.performClick();
        // Idling the main looper lets the fragment transaction posted by the click run before the
        // shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        UserNotificationFragment screen = (UserNotificationFragment) TestSupport.shown(home);
        assertEquals(0, PreferenceManager.getIntegerPreferences(app, "notification_badge_count"));
        View badge = bar.getMenu().findItem(R.id.notification).getActionView().findViewById(R.id.hotlist_hot);
        // Opening the list both zeroes the stored count and hides the badge, making it INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        RecyclerView list = screen.getView().findViewById(R.id.notificationList);
        // A page holds seven rows, so reaching eight means the next page was fetched after the
        // first.
        await(() -> {
            TestSupport.rows(list);
            return list.getAdapter().getItemCount() == 8;
        });
        List<View> rows = TestSupport.rows(list);
        // Row 0 is the interest in the truck that was posted last, so the list is expected newest
        // first.
        assertEquals("New booking request", ((TextView) rows.get(0).findViewById(R.id.title)).getText().toString());

        rows.get(0).findViewById(R.id.notificationRow).performClick();
        Intent truck = shadowOf(home).getNextStartedActivity();
        assertEquals(MTP_AllInterestActivity.class.getName(), truck.getComponent().getClassName());
        // A truck interest opens the truck posting's interest list, with FROM set to the truck
        // booking notification.
        assertEquals(IntentConstants.TRUCK_BOOK_NOTIFICATION, truck.getStringExtra(IntentConstants.FROM));
        // Idling before the next click lets anything the first click posted finish, so the next
        // started activity read afterwards belongs to the second row.
        shadowOf(Looper.getMainLooper()).idle();
        rows.get(1).findViewById(R.id.notificationRow).performClick();
        Intent load = shadowOf(home).getNextStartedActivity();
        assertEquals(MLP_AllInterestActivity.class.getName(), load.getComponent().getClassName());
        // Row 1 is the interest in posting 6, the last load, so its id is the one passed on.
        assertEquals(loadId, load.getStringExtra(IntentConstants.POSTING_ID));
    }

    private static void openList(DrawerHomeActivity home) {
        ((Toolbar) home.findViewById(R.id.layoutHeader)).getMenu().findItem(R.id.notification).getActionView().performClick();
        // Running the pending transactions attaches the notification fragment before the caller
        // continues, without idling the whole looper.
        home.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void answerAfterLeavingOrRefusedAnswerEndsTheLoading() {
        TestSupport.signIn("truck_owner", "Quick Leaver");
        // The flag starts true, so its turning false shows the list's request was answered.
        PreferenceManager.setBooleanPreference(app, "notification_badge", true);
        ActivityController<DrawerHomeActivity> left = Robolectric.buildActivity(DrawerHomeActivity.class).setup();
        openList(left.get());
        // The user leaves before the answer is handled.
        left.pause().stop().destroy();
        // Waiting for the flag to clear shows the answer was still handled after the activity had
        // been destroyed.
        await(() -> !PreferenceManager.getBooleanPreferences(app, "notification_badge"));

        // The server refuses an unknown token.
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        // The token is changed after the home screen is built, so only the notification request
        // that openList triggers below carries the refused token.
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        openList(home);
        View screen = TestSupport.shown(home).getView();
        // The progress bar going back to GONE shows that a refused answer ends the loading just as
        // a successful one does.
        await(() -> screen.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
    }

    @Test
    public void aDriverRowWithoutAnIdOpensTheHomeScreen() {
        TestSupport.signIn("transporter", "Poster");
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // The notification has entityType driver but no entityId, so there is no driver for its
        // tap to open.
        NotificationListAdapter notifications = new NotificationListAdapter(home, Arrays.asList(new Gson().fromJson(
                "{'notification':{'title':'Driver','body':'Driver added'},'data':{'entityType':'driver'}}", NotificationData.class)), list);
        NotificationListAdapter.ViewHolder row = notifications.onCreateViewHolder(list, 0);
        notifications.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.notificationRow).performClick();
        // Such a row falls back to starting the home screen.
        assertEquals(DrawerHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
