package in.rallenix.board;

import static in.rallenix.TestSupport.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the board tests share: a signed-in user, the drawer, the started screens, list rows. */
final class Board {
    private Board() {
    }

    /** Registers a user through the server and signs the app in as that user; returns {token, user}. */
    static JsonObject signIn(String type, String name) {
        JsonObject session = TestSupport.newUser(type, name);
        LoginActivity.saveSession(RuntimeEnvironment.getApplication(), session);
        return session;
    }

    static String id(JsonObject session) {
        return session.getAsJsonObject("user").get("_id").getAsString();
    }

    static String token(JsonObject session) {
        return session.get("token").getAsString();
    }

    /** The user as the server holds it now. */
    static JsonObject user(JsonObject session) {
        return call("GET", "/api/users/" + id(session), token(session), null).getAsJsonObject("user");
    }

    /** Opens a top-level drawer entry of the home screen, as the user does. */
    static ActivityController<DrawerHomeActivity> drawer(int group) {
        ActivityController<DrawerHomeActivity> home = Robolectric.buildActivity(DrawerHomeActivity.class).setup();
        ExpandableListView list = home.get().findViewById(R.id.list_slidermenu);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Fragment shown(DrawerHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The screen the last one started, opened with the intent it sent. */
    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not open " + screen.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The rows a list shows once it is laid out. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
