/*
 * Previews an image file whose path comes in the FILEPATH intent extra and lets the user confirm
 * or reject it. Upload finishes with RESULT_OK and Cancel finishes with RESULT_CANCELED, each
 * carrying an empty intent, so the calling activity learns only the choice and must keep the path
 * itself. The preview decodes the file twice: first for its size, then downsampled to fit the
 * view.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import in.rallenix.R;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.io.File;

public class UploadPreviewActivity extends Activity {

	private ProgressBar progressBar;
	private TextView txtPercentage;
	private ImageView imgPreview;
	private Button btnUpload, btnCancel;
	private String filePath = null;
	private String fileType;
	private Context appContext;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE)
			.resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.ico_camera_large)
			.showImageOnFail(R.drawable.ico_camera_large).showImageOnLoading(R.drawable.ico_camera_large).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_preview);
		appContext = UploadPreviewActivity.this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		btnUpload = (Button) findViewById(R.id.btnUpload);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		imgPreview = (ImageView) findViewById(R.id.imgPreview);
		filePath = getIntent().getStringExtra("FILEPATH");
		// Without a path only a toast appears. The buttons below are still wired, so Upload can
		// still return RESULT_OK.
		if (filePath != null) {
			previewMedia(true);
		} else {
			Toast.makeText(getApplicationContext(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
		}

		btnUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent returnIntent = new Intent();
				 setResult(RESULT_OK,returnIntent);
				 finish();

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();

			}
		});

	}

	/**
	 * Displaying captured image on the screen
	 * */
	private void previewMedia(boolean isImage) {
		imgPreview.setVisibility(View.VISIBLE);	
		// bitmap factory
		File file = new File(filePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A large image is decoded halved as often as it takes to fit 1280 pixels a side, the size
		// the upload sends, with no screen density scaling. If the file cannot be decoded,
		// decodeFile returns null and the view is left empty.
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = 1;
		// For a 4000x3000 photo, 4000 and 2000 both exceed 1280. At inSampleSize 4 the sides are
		// 1000 and 750, so the photo decodes at 1000x750.
		while (options.outWidth / options.inSampleSize > 1280 || options.outHeight / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		// This must be cleared before the second decode, otherwise that decode would again return
		// only the bounds.
		options.inJustDecodeBounds = false;
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		imgPreview.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves the result at RESULT_CANCELED, so back acts like
		// Cancel for the caller.
		this.finish();

	}

}
