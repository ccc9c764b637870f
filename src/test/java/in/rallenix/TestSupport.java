package in.rallenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;

/** Test helpers: the stand-in server, users made through it, and waiting for the app's callbacks. */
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

    /** One request to the stand-in server; returns the JSON answer (an error answer too). */
    public static JsonObject call(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:3000" + path).openConnection();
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
