package in.rallenix.fleet;

import static in.rallenix.TestSupport.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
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

    /** Answers the gallery the screen started with a picture a photos app keeps in the cloud. */
    static void pickCloudImage(Activity screen) {
        Robolectric.setupContentProvider(CloudPhotos.class, "cloud.photos");
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.photos/picture/7")));
    }

    /** A photos app's provider: its pictures have a name but no file path. */
    public static class CloudPhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"picture.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
