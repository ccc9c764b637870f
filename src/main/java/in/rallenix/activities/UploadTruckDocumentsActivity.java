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
import in.rallenix.model.UploadVehicleFileApiResponse;
import in.rallenix.services.ChassisTraceUploadService;
import in.rallenix.services.FitnessCertUploadService;
import in.rallenix.services.InsuranceDocUploadService;
import in.rallenix.services.PermitDocUploadService;
import in.rallenix.services.RCBookDocUploadService;
import in.rallenix.services.RoadTaxDocUploadService;
import in.rallenix.services.VehiclePhotoUploadService;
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
 * Opened by TruckRegisterFragment right after a truck is registered: uploads that truck's seven
 * documents (photo, permit, fitness, chassis trace, insurance, road tax, RC book). The truck comes
 * from the preferences NEW_TRUCK_REG_ID and "TrcuKRegNo" that the registration stored.
 */
public class UploadTruckDocumentsActivity extends AppCompatActivity implements View.OnClickListener {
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
	private String truckId;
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
		setContentView(R.layout.activity_upload_truck_documents);
		appContext = this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setActionBar();
		initComponent();
	}

	private void initComponent() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
		truckId = PreferenceManager.getStringPreferences(appContext, Constant.NEW_TRUCK_REG_ID);
		((CustomTextView) findViewById(R.id.txtTruckNo)).setText(PreferenceManager.getStringPreferences(appContext, "TrcuKRegNo"));
		expandedImageLayout = (RelativeLayout) findViewById(R.id.expanded_image_layoutUDDF);
		expandedImage = (ImageView) findViewById(R.id.expanded_imageUDDF);
		layoutActionSheet = (RelativeLayout) findViewById(R.id.layoutActionSheetUDDF);
		showPicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_up);
		hidePicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_down);

		findViewById(R.id.imgvwVehiclePhoto).setOnClickListener(this);
		findViewById(R.id.imgvwVehiclePermit).setOnClickListener(this);
		findViewById(R.id.imgvwVehiclefitnesscert).setOnClickListener(this);
		findViewById(R.id.imgvwvehicle_chassis).setOnClickListener(this);
		findViewById(R.id.imgvwVehicleInsurance).setOnClickListener(this);
		findViewById(R.id.imgvwVehicleRoadTax).setOnClickListener(this);
		findViewById(R.id.imgvwVehicleRCBook).setOnClickListener(this);
		findViewById(R.id.txtTakePhotoUDDF).setOnClickListener(this);
		findViewById(R.id.txtChooseExistingUDDF).setOnClickListener(this);
		findViewById(R.id.txtCancelUDDF).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgvwVehiclePhoto:
				pic_request = Constant.VEHICLE_PHOTO;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwVehiclePermit:
				pic_request = Constant.VEHICLE_PERMIT;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwVehiclefitnesscert:
				pic_request = Constant.VEHICLE_FITNESS_CERT;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwvehicle_chassis:
				pic_request = Constant.VEHICLE_CHASSIS_TRACE;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwVehicleInsurance:
				pic_request = Constant.VEHICLE_INSURANCE_COPY;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwVehicleRoadTax:
				pic_request = Constant.VEHICLE_ROAD_TAX;
				openFileUploadChooseAction((ImageView) v);
				break;
			case R.id.imgvwVehicleRCBook:
				pic_request = Constant.VEHICLE_RC_BOOK;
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

		Call<UploadVehicleFileApiResponse> call;
		int uploading, uploaded, documentView;
		if (pic_request == Constant.VEHICLE_PHOTO) {
			call = ServiceGenerator.createService(VehiclePhotoUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_photo;
			uploaded = R.string.not_vehicle_photo;
			documentView = R.id.imgvwVehiclePhoto;
		} else if (pic_request == Constant.VEHICLE_PERMIT) {
			call = ServiceGenerator.createService(PermitDocUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_permit;
			uploaded = R.string.not_vehicle_permit;
			documentView = R.id.imgvwVehiclePermit;
		} else if (pic_request == Constant.VEHICLE_FITNESS_CERT) {
			call = ServiceGenerator.createService(FitnessCertUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_fitness;
			uploaded = R.string.not_vehicle_fitness_cert;
			documentView = R.id.imgvwVehiclefitnesscert;
		} else if (pic_request == Constant.VEHICLE_CHASSIS_TRACE) {
			call = ServiceGenerator.createService(ChassisTraceUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_chassis;
			uploaded = R.string.not_vehicle_chassis_trace;
			documentView = R.id.imgvwvehicle_chassis;
		} else if (pic_request == Constant.VEHICLE_INSURANCE_COPY) {
			call = ServiceGenerator.createService(InsuranceDocUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_insurance;
			uploaded = R.string.not_vehicle_insurance;
			documentView = R.id.imgvwVehicleInsurance;
		} else if (pic_request == Constant.VEHICLE_ROAD_TAX) {
			call = ServiceGenerator.createService(RoadTaxDocUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_roadtax;
			uploaded = R.string.not_vehicle_road_tax;
			documentView = R.id.imgvwVehicleRoadTax;
		} else {
			call = ServiceGenerator.createService(RCBookDocUploadService.class).upload(truckId, jwt, requestBody);
			uploading = R.string.uploading_veh_rcbook;
			uploaded = R.string.not_rcbook;
			documentView = R.id.imgvwVehicleRCBook;
		}
		loadtoast = Util.showLoadToast(appContext, uploading);
		final int successText = uploaded;
		final ImageView document = (ImageView) findViewById(documentView);
		call.enqueue(new Callback<UploadVehicleFileApiResponse>() {
			@Override
			public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
				UploadVehicleFileApiResponse uploadresponse = response.body();
				if (uploadresponse != null && "OK".equalsIgnoreCase(uploadresponse.getStatus())) {
					loadtoast.success();
					// The truck list shows the new documents when it is shown again.
					PreferenceManager.setBooleanPreference(appContext, "Truck_List_Update", true);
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
		((CustomTextView) findViewById(R.id.txtHeading)).setText(R.string.fleet_truck_documents_title);
	}
}
