package in.rallenix.board;

import static in.rallenix.TestSupport.call;
import static in.rallenix.TestSupport.token;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the board tests share: a signed-in user, the drawer, the started screens, list rows. */
final class Board {
    private Board() {
    }

    static String id(JsonObject session) {
        return session.getAsJsonObject("user").get("_id").getAsString();
    }

    /** The user as the server holds it now. */
    static JsonObject user(JsonObject session) {
        return call("GET", "/api/users/" + id(session), token(session), null).getAsJsonObject("user");
    }

    /** The screen the last one started, opened with the intent it sent. */
    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not open " + screen.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

}
