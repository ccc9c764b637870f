package in.rallenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.LoginActivity;
import in.rallenix.utility.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Test helpers: the stand-in server, users made through it, signing in, the drawer, list rows, and
 * waiting for the app's callbacks.
 */
public final class TestSupport {
    private static final AtomicLong MOBILE = new AtomicLong(9000000000L + (System.nanoTime() % 100000) * 1000);

    private TestSupport() {
    }

    public static void startServer() {
        StandInServer.start();
    }

    /** A fresh mobile number, unique in this JVM. */
    public static long newMobile() {
        return MOBILE.incrementAndGet();
    }

    /** Registers a user of the given type through the server's own API; returns {token, user}. */
    public static JsonObject newUser(String type, String name) {
        startServer();
        long mobile = newMobile();
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("owner_name", name);
        body.addProperty("company_name", name + " Co");
        body.addProperty("mobile", mobile);
        body.addProperty("email", name.toLowerCase().replace(' ', '.') + "@mail.example");
        body.addProperty("password", "secret1");
        call("POST", "/auth/register?device_type=android", null, body);
        JsonObject otp = new JsonObject();
        otp.addProperty("mobile", mobile);
        otp.addProperty("otp", StandInServer.otpFor(mobile));
        return call("POST", "/auth/verify_otp?device_type=android", null, otp);
    }

    /**
     * Signs the app in with a login or verify_otp answer, as the login screen does, with today's
     * home advert already shown: its picture loads on the image loader's threads and would open
     * its dialog after the test. DrawerHomeTest clears the date to see the advert.
     */
    public static void signIn(JsonObject session) {
        LoginActivity.saveSession(RuntimeEnvironment.getApplication(), session);
        PreferenceManager.setStringPreference(RuntimeEnvironment.getApplication(), "home_ad_shown_date",
                new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
    }

    /** Registers a user through the server and signs the app in as that user; returns {token, user}. */
    public static JsonObject signIn(String type, String name) {
        JsonObject session = newUser(type, name);
        signIn(session);
        return session;
    }

    public static String token(JsonObject session) {
        return session.get("token").getAsString();
    }

    /** Opens a drawer entry of the home screen as the user does: a group, or its child when child >= 0. */
    public static ActivityController<DrawerHomeActivity> drawer(int group, int child) {
        ActivityController<DrawerHomeActivity> home = Robolectric.buildActivity(DrawerHomeActivity.class).setup();
        ExpandableListView list = home.get().findViewById(R.id.list_slidermenu);
        long position = ExpandableListView.getPackedPositionForGroup(group);
        if (child >= 0) {
            list.expandGroup(group);
            position = ExpandableListView.getPackedPositionForChild(group, child);
        }
        list.performItemClick(null, list.getFlatListPosition(position), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The fragment the home screen shows. */
    public static Fragment shown(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The rows a list shows once it is laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<View> awaitRows(RecyclerView list, int count) {
        await(() -> rows(list).size() == count);
        return rows(list);
    }

    /** The row whose view id shows text (at its start). */
    public static View row(List<View> rows, int id, String text) {
        for (View row : rows) {
            TextView view = row.findViewById(id);
            if (view != null && view.getText().toString().trim().startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** One request to the stand-in server; returns the JSON answer (an error answer too). */
    public static JsonObject call(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:3000" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /**
     * Runs the main looper until the condition holds: Retrofit and AQuery post their callbacks to
     * it from their own threads, so the test thread must not block.
     */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
