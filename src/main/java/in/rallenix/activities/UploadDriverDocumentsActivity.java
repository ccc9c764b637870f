package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.UploadDriverFileApiResponse;
import in.rallenix.services.DriverAddressProofDocUploadService;
import in.rallenix.services.DriverImageDocUploadService;
import in.rallenix.services.DriverLicenseDocUploadService;
import in.rallenix.services.PoliceVerificationDocUploadService;
import in.rallenix.utility.ImageFunctionsClass;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.io.File;
import java.io.IOException;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Opened by DriverRegisterFragment right after a driver is registered: uploads that driver's four
 * documents (photo, address proof, licence, police verification). The driver comes from the
 * preferences NEW_DRIVER_REG_ID and "DriverName" that the registration stored.
 */
public class UploadDriverDocumentsActivity extends AppCompatActivity implements View.OnClickListener {
	private Toolbar mToolbar;
	private ActionBar actionBar;
	private Context appContext;
	private int REQUEST_CAMERA = 0, SELECT_FILE = 1, FILE_CHOOSEN_SUCCESS = 2;
	private RelativeLayout layoutActionSheet, expandedImageLayout;
	private ImageView expandedImage;
	private Animation hidePicker, showPicker;
	private String mCurrentPhotoPath;
	private LoadToast loadtoast;
	private Toast toast;
	/**
	 * The document tapped last; the camera and gallery results are uploaded as this one.
	 */
	private int pic_request = 0;
	private String driverId;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.resetViewBeforeLoading(true)
			.displayer(new RoundedBitmapDisplayer(1))
			.showImageForEmptyUri(R.drawable.final_logo)
			.showImageOnFail(R.drawable.final_logo)
			.showImageOnLoading(R.drawable.final_logo).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		setContentView(R.layout.activity_upload_driver_documents);
		appContext = this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setActionBar();
		initComponent();
	}

	private void initComponent() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
		driverId = PreferenceManager.getStringPreferences(appContext, Constant.NEW_DRIVER_REG_ID);
		((CustomTextView) findViewById(R.id.txtUsernameDriverDoc)).setText(PreferenceManager.getStringPreferences(appContext, "DriverName"));
		expandedImageLayout = (RelativeLayout) findViewById(R.id.expanded_image_layoutUDDF);
		expandedImage = (ImageView) findViewById(R.id.expanded_imageUDDF);
		layoutActionSheet = (RelativeLayout) findViewById(R.id.layoutActionSheetUDDF);
		showPicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_up);
		hidePicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_down);

		findViewById(R.id.imgvwDriverPhoto).setOnClickListener(this);
		findViewById(R.id.imgvwDriverAddressProof).setOnClickListener(this);
		findViewById(R.id.imgvwDriverLicense).setOnClickListener(this);
		findViewById(R.id.imgvwDriverPoliceVerification).setOnClickListener(this);
		findViewById(R.id.txtTakePhotoUDDF).setOnClickListener(this);
		findViewById(R.id.txtChooseExistingUDDF).setOnClickListener(this);
		findViewById(R.id.txtCancelUDDF).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgvwDriverPhoto:
				pic_request = Constant.DRIVER_PROFILE_PHOTO;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwDriverAddressProof:
				pic_request = Constant.DRIVER_ADDRESS_PROOF;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwDriverLicense:
				pic_request = Constant.DRIVER_LICENSE;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwDriverPoliceVerification:
				pic_request = Constant.DRIVER_POLICE_VERIFICATION;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.txtTakePhotoUDDF:
				openFileUploadChooseAction(null);
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (cameraIntent.resolveActivity(getPackageManager()) != null) {
					File photoFile = null;
					try {
						photoFile = ImageFunctionsClass.createImageFile();
						mCurrentPhotoPath = photoFile.getAbsolutePath();
					} catch (IOException ex) {
					}
					if (photoFile != null) {
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
						startActivityForResult(cameraIntent, REQUEST_CAMERA);
					}
				}
				break;
			case R.id.txtChooseExistingUDDF:
				openFileUploadChooseAction(null);
				Intent intent_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent_gallery.setType("image/*");
				startActivityForResult(Intent.createChooser(intent_gallery, "Select File"), SELECT_FILE);
				break;
			case R.id.txtCancelUDDF:
				openFileUploadChooseAction(null);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the action sheet with the tapped document enlarged, or closes it.
	 */
	private void openFileUploadChooseAction(ImageView document) {
		if (layoutActionSheet.getVisibility() == View.GONE) {
			Drawable shown = document != null ? document.getDrawable() : null;
			if (shown != null) {
				expandedImage.setImageDrawable(shown);
			} else {
				expandedImage.setImageResource(R.drawable.ico_camera_large);
			}
			expandedImageLayout.setVisibility(View.VISIBLE);
			layoutActionSheet.startAnimation(showPicker);
			layoutActionSheet.setVisibility(View.VISIBLE);
		} else {
			expandedImageLayout.setVisibility(View.GONE);
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			ImageFunctionsClass.galleryAddPic(Environment.getExternalStorageDirectory().getPath() + "/RalleNix/RalleNix-Images", appContext);
			uploadDocument();
		} else if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String FilePath = cursor.getString(columnIndex);
			cursor.close();
			mCurrentPhotoPath = new File(FilePath).getAbsolutePath();
			// Show the chosen file for confirmation before uploading
			Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
			filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
			startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
		} else if (requestCode == FILE_CHOOSEN_SUCCESS && resultCode == Activity.RESULT_OK) {
			uploadDocument();
		}
	}

	/**
	 * Uploads mCurrentPhotoPath as the document in pic_request, with that document's service, and
	 * shows it in its place once the server has it.
	 */
	private void uploadDocument() {
		File file = new File(mCurrentPhotoPath);
		final String uri = Uri.fromFile(file).toString();
		String mimeType = Util.getMimeType(uri);
		if (mimeType == null) {
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
			return;
		}
		String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
		RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), new File(filenameaftercompression));
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

		Call<UploadDriverFileApiResponse> call;
		int uploading, uploaded, documentView;
		if (pic_request == Constant.DRIVER_PROFILE_PHOTO) {
			call = ServiceGenerator.createService(DriverImageDocUploadService.class).upload(driverId, jwt, requestBody);
			uploading = R.string.uploading_driver_photo;
			uploaded = R.string.driver_image_upload_sucess;
			documentView = R.id.imgvwDriverPhoto;
		} else if (pic_request == Constant.DRIVER_ADDRESS_PROOF) {
			call = ServiceGenerator.createService(DriverAddressProofDocUploadService.class).upload(driverId, jwt, requestBody);
			uploading = R.string.uploading_driver_address;
			uploaded = R.string.driver_address_proof_upload_success;
			documentView = R.id.imgvwDriverAddressProof;
		} else if (pic_request == Constant.DRIVER_LICENSE) {
			call = ServiceGenerator.createService(DriverLicenseDocUploadService.class).upload(driverId, jwt, requestBody);
			uploading = R.string.uploading_driver_license;
			uploaded = R.string.driver_license_upload_sucess;
			documentView = R.id.imgvwDriverLicense;
		} else {
			call = ServiceGenerator.createService(PoliceVerificationDocUploadService.class).upload(driverId, jwt, requestBody);
			uploading = R.string.uploading_driver_police;
			uploaded = R.string.driver_police_verification_upload_sucess;
			documentView = R.id.imgvwDriverPoliceVerification;
		}
		loadtoast = Util.showLoadToast(appContext, uploading);
		final int successText = uploaded;
		final ImageView document = (ImageView) findViewById(documentView);
		call.enqueue(new Callback<UploadDriverFileApiResponse>() {
			@Override
			public void onResponse(Response<UploadDriverFileApiResponse> response, Retrofit retrofit) {
				UploadDriverFileApiResponse uploadresponse = response.body();
				if (uploadresponse != null && "OK".equalsIgnoreCase(uploadresponse.getStatus())) {
					loadtoast.success();
					// The driver list shows the new documents when it is shown again.
					PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", true);
					imageLoader.displayImage(Uri.decode(uri), document, options);
					Toast.makeText(appContext, successText, Toast.LENGTH_LONG).show();
				} else {
					loadtoast.error();
					toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				loadtoast.error();
				toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
		Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		if (layoutActionSheet.getVisibility() == View.VISIBLE) {
			openFileUploadChooseAction(null);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setActionBar() {
		mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		mToolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
		((CustomTextView) findViewById(R.id.txtHeading)).setText(R.string.fleet_driver_documents_title);
	}
}
