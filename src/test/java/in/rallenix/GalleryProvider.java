package in.rallenix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/** The gallery's media provider for the "choose existing picture" flows: every image is one JPEG file. */
public class GalleryProvider extends ContentProvider {
    public static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");
    /** A picture as a cloud provider gives it: a name, but no file path. */
    public static final Uri CLOUD_PICTURE = Uri.parse("content://media/external/images/media/8");
    private static String path;

    /** Writes a small JPEG and serves it as the gallery's picture. */
    public static void serve(File dir) throws Exception {
        File file = new File(dir, "picture.jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);
        path = file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (CLOUD_PICTURE.equals(uri)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{"picture.jpg"});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path});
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
