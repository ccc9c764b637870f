package in.rallenix.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera files, media scan and the compressed copies that are uploaded.
 */
public class ImageFunctionsClass {

	/** Longest side, in pixels, that a compressed copy keeps at most about. */
	private static final int MAX_SIDE = 1280;
	private static final int JPEG_QUALITY = 80;

	/**
	 * A new empty JPEG file for the camera, in <external storage>/RalleNix/RalleNix-Images (the
	 * folder the callers later pass to galleryAddPic).
	 */
	public static File createImageFile() throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "RalleNix/RalleNix-Images");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", dir);
	}

	/** Media-scans the file at path, or every file in it when path is a folder. */
	public static void galleryAddPic(String path, Context context) {
		File file = new File(path);
		File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
		if (files == null || files.length == 0) {
			return;
		}
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		MediaScannerConnection.scanFile(context, paths, null, null);
	}

	/**
	 * Writes a smaller JPEG copy of the image (a "file://" uri or a plain path) to the cache
	 * folder and returns the copy's path. When the image cannot be decoded or written, the
	 * original path is returned, so it is uploaded as it is.
	 */
	public static String compressImage(String uri, Context context) {
		String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}

		File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		} finally {
			bitmap.recycle();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out.getAbsolutePath();
	}
}
