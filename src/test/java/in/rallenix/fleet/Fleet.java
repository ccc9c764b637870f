package in.rallenix.fleet;

import static in.rallenix.TestSupport.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;

import in.rallenix.GalleryProvider;
import in.rallenix.TestSupport;
import in.rallenix.activities.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the fleet tests share: a signed-in owner, the drawer, list rows, camera and gallery. */
final class Fleet {
    private Fleet() {
    }

    /** Registers a truck owner through the server and signs the app in as that user; returns the token. */
    static String signIn() {
        JsonObject session = TestSupport.newUser("truck_owner", "Fleet Owner");
        LoginActivity.saveSession(RuntimeEnvironment.getApplication(), session);
        return session.get("token").getAsString();
    }

    /** The server has a value for the key of the object at path. */
    static boolean has(String token, String path, String key) {
        JsonObject o = call("GET", path, token, null);
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static JsonObject driver(String token, String firstName, long mobile) {
        JsonObject d = new JsonObject();
        d.addProperty("first_name", firstName);
        d.addProperty("mobile", mobile);
        d.addProperty("license_no", "DL-" + mobile);
        d.addProperty("isNew", true);
        return call("POST", "/api/drivers/", token, d).getAsJsonObject("driver");
    }

    static JsonObject truck(String token, String plate, String category, String type) {
        JsonObject t = new JsonObject();
        JsonObject truckType = new JsonObject();
        truckType.addProperty("category", category);
        truckType.addProperty("truck_type", type);
        truckType.addProperty("capacity", 9);
        t.add("truckType", truckType);
        t.addProperty("license_plate_num", plate);
        t.addProperty("capacity", 9);
        t.addProperty("isNew", true);
        return call("POST", "/api/trucks/", token, t).getAsJsonObject("truck");
    }

    /** A camera app and the jpg type, which the upload screens look for. */
    static void allowUploads() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    /** Answers the camera the screen started: the photo is written where it asked. */
    static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(out.getPath()));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** Answers the gallery the screen started with a picked image. */
    static void pickImage(Activity screen) throws Exception {
        GalleryProvider.serve(screen.getCacheDir());
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(GalleryProvider.PICTURE));
    }

    private static void photo(File file) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }
}
