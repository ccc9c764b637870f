/*
 * Shows five document thumbnails loaded from stored server file names, and lets the user replace
 * any one of them with a camera photo or a gallery image that is compressed and uploaded with the
 * stored user id and token. Tapping a thumbnail records the slot in pic_request and slides up an
 * action sheet with a larger preview of that slot's stored image. The sheet's buttons launch the
 * camera or the picker, and onActivityResult routes the returned image to the matching upload
 * method; gallery picks pass through UploadPreviewActivity for confirmation first.
 * mCurrentPhotoPath and pic_request carry the chosen file and slot across these activity round
 * trips, so a thumbnail must be tapped before a source is chosen. Each successful upload writes
 * the file names returned by the server back into preferences, which later thumbnail loads read.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import in.rallenix.IdProofUploadService;
import in.rallenix.R;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.UploadFileApiResponse;
import in.rallenix.services.PanCardProofUploadService;
import in.rallenix.services.ServiceTaxProofUploadService;
import in.rallenix.services.AddressProofUploadService;
import in.rallenix.services.TinNumberProofUploadService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.ConnectionDetector;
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

import static in.rallenix.Constant.Constant.ADDRESS_PROOF_DOC;
import static in.rallenix.Constant.Constant.PAN_CARD_DOC;
import static in.rallenix.Constant.Constant.PHOTO_ID_DOC;
import static in.rallenix.Constant.Constant.SERVICE_PROOF_DOC;
import static in.rallenix.Constant.Constant.TIN_NO_DOC;
import static in.rallenix.Constant.Constant.USER_ADDRESS_PROOF_PIC;
import static in.rallenix.Constant.Constant.USER_PAN_CARD_PIC;
import static in.rallenix.Constant.Constant.USER_PHOTO_ID_PROOF_PIC;
import static in.rallenix.Constant.Constant.USER_SERVICE_TAX_NUM_PIC;
import static in.rallenix.Constant.Constant.USER_TIN_NUM_PROOF_PIC;

/**
 * The activity is the click listener for every thumbnail and every action-sheet button, so onClick
 * dispatches on the clicked view's id.
 */
public class UploadDocumentsActivity extends AppCompatActivity implements View.OnClickListener {
	private Toolbar mToolbar;
	private ActionBar actionBar;
	private Context appContext;
	/**
	 * Request codes that let onActivityResult tell which launched activity is answering: the
	 * camera, the gallery chooser or the preview screen; the three values must stay distinct or
	 * results would be routed to the wrong branch.
	 */
	private int REQUEST_CAMERA = 0, SELECT_FILE = 1,FILE_CHOOSEN_SUCCESS = 2;
	private RelativeLayout layoutActionSheet;
	private Animation hidePicker, showPicker;
	/**
	 * Assigned only in the gallery branch of onActivityResult; the upload methods read
	 * mCurrentPhotoPath, not this field.
	 */
	public File finalFile = null;
	/**
	 * Absolute path of the image to upload, set by the camera branch before capture starts and by
	 * the gallery branch after a pick; every upload method builds its request from it.
	 */
	private String mCurrentPhotoPath;
	private LoadToast loadtoast;
	private Toast toast;
	private ConnectionDetector cd;
	/**
	 * Slot last tapped, compared against the document constants in onActivityResult; it starts at
	 * 0 and keeps its value after an upload until another thumbnail is tapped.
	 */
	private int pic_request = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all five thumbnails and the expanded preview: the logo drawable is shown while
	 * loading, on failure and for an empty URI, and images are cached in memory and on disk so
	 * repeated displays of the same URL can be served from cache.
	 */
	DisplayImageOptions options = new  DisplayImageOptions.Builder()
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
		setContentView(R.layout.activity_upload_documents);
		appContext= this;
		// The saved language preference is applied before setActionBar sets the heading text, so
		// that text is resolved in the chosen language.
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setActionBar();
		initComponent();
	}

	/**
	 * The image loader is initialized before any displayImage call below. A thumbnail is loaded
	 * only when its stored name has more than one character after trimming; the name is appended
	 * to the file API base and spaces become %20, so a stored "id proof.jpg" is requested as
	 * "id%20proof.jpg".
	 */
	private void initComponent() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
		cd = new ConnectionDetector(appContext);
		// This assigns layoutActionSheet and the two animations, which openFileUploadChooseAction
		// and onBackPressed read, so it has to run before any click or back press can reach them.
		setAnimationsOnDockPicker();
		findViewById(R.id.txtTakePhotomydocs).setOnClickListener(this);
		findViewById(R.id.txtChooseExistingmydocs).setOnClickListener(this);
		findViewById(R.id.txtCancelmydocs).setOnClickListener(this);
		if(PreferenceManager.getStringPreferences(appContext, USER_PHOTO_ID_PROOF_PIC).trim().length()>1)
			imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_PHOTO_ID_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.imgvwPhotoIDDocmydocs), options);
		if(PreferenceManager.getStringPreferences(appContext, USER_PAN_CARD_PIC).trim().length()>1)
			imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_PAN_CARD_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.imgvwPANCardDocmydocs), options);
		if(PreferenceManager.getStringPreferences(appContext, USER_ADDRESS_PROOF_PIC).trim().length()>1)
			imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_ADDRESS_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.imgvwAddressProofDocmydocs), options);
		if(PreferenceManager.getStringPreferences(appContext, USER_SERVICE_TAX_NUM_PIC).trim().length()>1)
			imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_SERVICE_TAX_NUM_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.imgvwServcieNoDocmydocs), options);
		if(PreferenceManager.getStringPreferences(appContext, USER_TIN_NUM_PROOF_PIC).trim().length()>1)
			imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_TIN_NUM_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.imgvwTinNoDocmydocs), options);
		setClickListeners();
	}

	/**
	 * Registers the thumbnails after their images are requested, making each one a tap target that
	 * opens the action sheet for its slot.
	 */
	private void setClickListeners() {
		((ImageView)findViewById(R.id.imgvwPhotoIDDocmydocs)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgvwAddressProofDocmydocs)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgvwPANCardDocmydocs)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgvwTinNoDocmydocs)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgvwServcieNoDocmydocs)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Thumbnail taps record the slot and pass a code from 1 to 5 telling the sheet which
		// stored image to preview; the three sheet buttons pass 0, and because the sheet is open
		// when they are tapped, that call hides it.
		switch (v.getId()) {
			case R.id.imgvwPhotoIDDocmydocs:
				pic_request = PHOTO_ID_DOC;
				openFileUploadChooseAction(1);
				break;
			case R.id.imgvwAddressProofDocmydocs:
				pic_request = ADDRESS_PROOF_DOC;
				openFileUploadChooseAction(2);
				break;
			case R.id.imgvwPANCardDocmydocs:
				pic_request = PAN_CARD_DOC;
				openFileUploadChooseAction(3);
				break;
			case R.id.imgvwTinNoDocmydocs:
				pic_request = TIN_NO_DOC;
				openFileUploadChooseAction(4);
				break;
			case R.id.imgvwServcieNoDocmydocs:
				pic_request = SERVICE_PROOF_DOC;
				openFileUploadChooseAction(5);
				break;
			case R.id.txtTakePhotomydocs:
				openFileUploadChooseAction(0);
				// The capture starts only if some app handles ACTION_IMAGE_CAPTURE and the target
				// file could be created; if createImageFile throws, photoFile stays null and
				// nothing is launched.
				final Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				if (cameraIntent.resolveActivity(getPackageManager()) != null) {
					File photoFile = null;
					try {
						photoFile = ImageFunctionsClass.createImageFile();
						mCurrentPhotoPath = photoFile.getAbsolutePath();
					} catch (IOException ex) {
					}
					if (photoFile != null) {
						// EXTRA_OUTPUT makes the camera write the full image into the created
						// file, which is why mCurrentPhotoPath already points at the photo when
						// the result comes back.
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photoFile));
						startActivityForResult(cameraIntent,
								REQUEST_CAMERA);
					}
				}
				break;

			case R.id.txtChooseExistingmydocs:
				openFileUploadChooseAction(0);
				// Picks from the external image store, limited to image types and wrapped in a
				// chooser; the result arrives under SELECT_FILE.
				Intent intent_gallery = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent_gallery.setType("image/*");
				startActivityForResult(Intent.createChooser(intent_gallery,
						"Select File"), SELECT_FILE);
				break;
			case R.id.txtCancelmydocs:
				openFileUploadChooseAction(0);
				break;
			default:
				break;
		}

	}

	/**
	 * Toggles the sheet. When hidden, it resets the expanded preview to the camera icon and loads
	 * the stored image for code 1 photo ID, 2 address proof, 3 PAN card, 4 TIN or 5 service tax,
	 * while any other code keeps the icon; it then shows the preview and slides the sheet up. When
	 * visible, it hides both whatever code is passed.
	 */
	private void openFileUploadChooseAction(int switchondoc) {
		if (layoutActionSheet.getVisibility() == View.GONE) {
			 ((ImageView)findViewById(R.id.expanded_image)).setImageResource(R.drawable.ico_camera_large);
			 switch(switchondoc)
	            {
	            case 1:
	            	// Here one non-blank character in the stored name is enough to request the
	            	// image; the URL is built the same way as the thumbnails in initComponent.
	            	if(PreferenceManager.getStringPreferences(appContext, USER_PHOTO_ID_PROOF_PIC).trim().length()>0)
	            	imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_PHOTO_ID_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.expanded_image), options);
	            	break;
	            case 2:
	            	 if(PreferenceManager.getStringPreferences(appContext, USER_ADDRESS_PROOF_PIC).trim().length()>0)
	            	imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_ADDRESS_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.expanded_image), options);
	                 break;
	            case 3:
	            	if(PreferenceManager.getStringPreferences(appContext, USER_PAN_CARD_PIC).trim().length()>0)
	            	imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_PAN_CARD_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.expanded_image), options);
	                break;
	            case 4:
	            	if(PreferenceManager.getStringPreferences(appContext, USER_TIN_NUM_PROOF_PIC).trim().length()>0)
	            	imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_TIN_NUM_PROOF_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.expanded_image), options);
	                break;
	            case 5:
	            	if(PreferenceManager.getStringPreferences(appContext, USER_SERVICE_TAX_NUM_PIC).trim().length()>0)
	            	imageLoader.displayImage(("https://files.example:3000/api/file/" + PreferenceManager.getStringPreferences(appContext, USER_SERVICE_TAX_NUM_PIC)).replace(" ", "%20"), (ImageView) findViewById(R.id.expanded_image), options);
	                break;
	            default:
	            	break;
	            }
			findViewById(R.id.expanded_image_layout).setVisibility(View.VISIBLE);
			// The animation starts before the visibility change so the slide plays as the sheet
			// appears.
			layoutActionSheet.startAnimation(showPicker);
			layoutActionSheet.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.expanded_image_layout).setVisibility(View.GONE);
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			// Camera photos go straight to upload without the preview step; galleryAddPic is given
			// the app's image folder under external storage.
			ImageFunctionsClass.galleryAddPic(
					Environment.getExternalStorageDirectory().getPath()
							+ "/RalleNix/RalleNix-Images", appContext);
			// Picks the upload for the slot that was tapped; if pic_request matches none of the
			// five constants, the photo is kept but nothing is sent.
			if (pic_request == PHOTO_ID_DOC) {
				photoIDDocUpload();
			} else if (pic_request == PAN_CARD_DOC) {
				panCardDocUpload();
			} else if (pic_request == TIN_NO_DOC) {
				tinNumberDocUpload();
			} else if (pic_request == SERVICE_PROOF_DOC) {
				serviceTaxNumberDocUpload();
			} else if (pic_request == ADDRESS_PROOF_DOC) {
				addressProofDocUpload();
			}
 
		} else if (requestCode == SELECT_FILE
				&& resultCode == Activity.RESULT_OK) {
			// The picked content URI is turned into a filesystem path through the MediaStore DATA
			// column, because every upload method works from a File path.
			Uri selectedImageUri = data.getData();

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImageUri,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// A provider without a file path column (e.g. a cloud one) gives no file to upload.
			String FilePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
			cursor.close();
			if (FilePath == null) {
				toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
				return;
			}
			
			finalFile = new File(FilePath);
			// mCurrentPhotoPath is overwritten here, so a later upload sends this picked file
			// rather than any earlier camera photo.
			mCurrentPhotoPath = finalFile.getAbsolutePath();
			
			// Show the chosen file for confirmation before uploading
			if (pic_request == PHOTO_ID_DOC) {
				// Every slot opens the same preview screen with the path under the key FILEPATH;
				// only pic_request, untouched meanwhile, remembers which slot the confirmed file
				// belongs to.
				Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
				filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
				startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
			} else if (pic_request == ADDRESS_PROOF_DOC) {
				Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
				filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
				startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
			} else if (pic_request == PAN_CARD_DOC) {
				Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
				filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
				startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
			} else if (pic_request == TIN_NO_DOC) {
				Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
				filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
				startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
			} else if (pic_request == SERVICE_PROOF_DOC) {
				Intent filePreviewIntent = new Intent(this, UploadPreviewActivity.class);
				filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
				startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
			}
		} else if (requestCode == FILE_CHOOSEN_SUCCESS
				&& resultCode == Activity.RESULT_OK) {
			// RESULT_OK from the preview screen confirms the pick, and the upload then reads the
			// mCurrentPhotoPath set in the gallery branch.
			if (pic_request == PHOTO_ID_DOC) {
				photoIDDocUpload();
			} else if (pic_request == ADDRESS_PROOF_DOC) {
				addressProofDocUpload();
			} else if (pic_request == PAN_CARD_DOC) {
				panCardDocUpload();
			} else if (pic_request == TIN_NO_DOC) {
				tinNumberDocUpload();
			} else if (pic_request == SERVICE_PROOF_DOC) {
				serviceTaxNumberDocUpload();
			}

		}
	}

	/**
	 * Uploads mCurrentPhotoPath as the photo ID: it derives a MIME type, compresses the image,
	 * sends it with the stored user id and token, and at once shows the local file in the slot's
	 * thumbnail while the request runs.
	 */
	private void photoIDDocUpload() {
		// The loading toast is kept in a field so the callbacks below, which run later, can end it
		// with success or error.
		loadtoast = Util.showLoadToast(appContext, R.string.uploading_photo_id);	
		IdProofUploadService service = ServiceGenerator.createService(IdProofUploadService.class);
		// Creating the mimetype of the file to be uploaded
		// Extracting the extension and mapping it to Mime Type
		File file = new File(mCurrentPhotoPath);
		String uri =Uri.fromFile(file).toString();
	
		// A null type means no request is built or sent, and only the error toast is shown.
		String mimeType = Util.getMimeType(uri);
		if(mimeType == null)
		{
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
		}
		else{
		// compressImage returns the path of the file actually sent, so the request body holds the
		// compressed copy while the thumbnail below still shows the original file.
		String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
		File filetobeuploaded = new File(filenameaftercompression) ;
		// Creating the request body
		RequestBody requestBody = RequestBody.create(
				MediaType.parse(mimeType), filetobeuploaded);
		// Token and user id are read from preferences at call time and passed to the service's
		// upload call together with the body.
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
		String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
	    Call<UploadFileApiResponse> call = service.upload(user_id,jwt, requestBody);
		// enqueue returns at once, so the lines after this block run before the server answers;
		// the callback arrives later.
		call.enqueue(new Callback<UploadFileApiResponse>() {
			
			@Override
			public void onResponse(Response<UploadFileApiResponse> response,Retrofit retrofitInstance) {
					// Only status 200 counts as success; any other status, including other 2xx
					// codes, ends the loading toast with an error and hands the raw response to
					// LoginActivity.showError.
					if (response.code() != 200) {
						loadtoast.error();
						LoginActivity.showError(appContext, response);
						return;
					}
					loadtoast.success();
                    UploadFileApiResponse upload_response = response.body();
                    // A 200 with an empty body still shows the success toast but leaves the stored
                    // file names unchanged.
                    if(upload_response != null){
                    	setUserDocuments(upload_response);
                    }
                    Toast toast = Toast.makeText(appContext, R.string.Id_Proof_successful_upload, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
			}

			@Override
			public void onFailure(Throwable t) {
				// Reached when no response was obtained, for example on a network failure, so
				// there is no status code to report.
				loadtoast.error();
                Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
			}
		});
		
		// Decoding turns the %20 escapes back into spaces, so the thumbnail loads from the file
		// the user chose before the server has confirmed the upload.
		String decoded = Uri.decode(uri);
		imageLoader.displayImage(decoded, (ImageView) findViewById(R.id.imgvwPhotoIDDocmydocs), options);
		Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
		
		}
	}
	

	/**
	 * Same sequence as photoIDDocUpload, using the PAN card service, strings and thumbnail; a
	 * failure is also logged with its message.
	 */
	private void panCardDocUpload() {
		loadtoast = Util.showLoadToast(appContext, R.string.uploading_pan_card);	
		PanCardProofUploadService service = ServiceGenerator.createService(PanCardProofUploadService.class);
		// Creating the mimetype of the file to be uploaded
		// Extracting the extension and mapping it to Mime Type
		File file = new File(mCurrentPhotoPath);
		String uri =Uri.fromFile(file).toString();
	
		String mimeType = Util.getMimeType(uri);
		if(mimeType == null)
		{
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
		}
		else{
			String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
			File filetobeuploaded = new File(filenameaftercompression) ;
		// Creating the request body
			RequestBody requestBody = RequestBody.create(
				MediaType.parse(mimeType), filetobeuploaded);
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
		String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
		Call<UploadFileApiResponse> call = service.upload(user_id,jwt, requestBody);
		call.enqueue(new Callback<UploadFileApiResponse>() {
			
			@Override
			public void onResponse(Response<UploadFileApiResponse> response,Retrofit retrofits) {
					if (response.code() != 200) {
						loadtoast.error();
						LoginActivity.showError(appContext, response);
						return;
					}
					loadtoast.success();
                    UploadFileApiResponse upload_response = response.body();
                    if(upload_response != null){
                    	setUserDocuments(upload_response);
                    }
                    Toast toast = Toast.makeText(appContext, R.string.pan_card_upload_success, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
			}

			@Override
			public void onFailure(Throwable t) {
				loadtoast.error();
				// String.valueOf turns a null message into the text "null", so logging works even
				// when the throwable has no message.
				Log.e("ComeON", String.valueOf(t.getMessage()));
                Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
			}
		});

		String decoded = Uri.decode(uri);
		// The local file is shown in the PAN card thumbnail right away, while the request is still
		// in flight.
		imageLoader.displayImage(decoded, (ImageView) findViewById(R.id.imgvwPANCardDocmydocs), options);

		Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
		}

	}

	/**
	 * Same sequence as photoIDDocUpload for the service tax slot, sending through
	 * ServiceTaxProofUploadService and logging failures.
	 */
	private void serviceTaxNumberDocUpload() {
		loadtoast = Util.showLoadToast(appContext, R.string.uploading_service_tax);	
		ServiceTaxProofUploadService service = ServiceGenerator.createService(ServiceTaxProofUploadService.class);
		// Creating the mimetype of the file to be uploaded
		// Extracting the extension and mapping it to Mime Type
		File file = new File(mCurrentPhotoPath);
		String uri =Uri.fromFile(file).toString();
	
		String mimeType = Util.getMimeType(uri);
		if(mimeType == null)
		{
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
		}
		else{
			String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
			File filetobeuploaded = new File(filenameaftercompression) ;
		// Creating the request body
			RequestBody requestBody = RequestBody.create(
					MediaType.parse(mimeType), filetobeuploaded);

			String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
			String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
			Call<UploadFileApiResponse> call = service.upload(user_id,jwt, requestBody);
			// The success branch refreshes stored names from the response user and shows the
			// service tax success message.
			call.enqueue(new Callback<UploadFileApiResponse>() {

				@Override
				public void onResponse(Response<UploadFileApiResponse> response,Retrofit retrofits) {
					if (response.code() != 200) {
						loadtoast.error();
						LoginActivity.showError(appContext, response);
						return;
					}
					loadtoast.success();
					UploadFileApiResponse upload_response = response.body();
					if(upload_response != null){
						setUserDocuments(upload_response);
					}
					Toast toast = Toast.makeText(appContext, R.string.service_tax_upload_success, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				@Override
				public void onFailure(Throwable t) {
					loadtoast.error();
					Log.e("ComeON", String.valueOf(t.getMessage()));
					Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			});
			String decoded = Uri.decode(uri);
			// The local file goes into imgvwServcieNoDocmydocs, the same view that initComponent
			// fills from the stored service tax name.
			imageLoader.displayImage(decoded, (ImageView) findViewById(R.id.imgvwServcieNoDocmydocs), options);
			Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * Same sequence as photoIDDocUpload for the address proof slot, sending through
	 * AddressProofUploadService and logging failures.
	 */
	private void addressProofDocUpload() {
		loadtoast = Util.showLoadToast(appContext, R.string.uploading_address_proof);	
		AddressProofUploadService service = ServiceGenerator.createService(AddressProofUploadService.class);
		// Creating the mimetype of the file to be uploaded
		// Extracting the extension and mapping it to Mime Type
		File file = new File(mCurrentPhotoPath);
		String uri =Uri.fromFile(file).toString();
	
		String mimeType = Util.getMimeType(uri);
		if(mimeType == null)
		{
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
		}
		else{
			String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
			File filetobeuploaded = new File(filenameaftercompression) ;
		// Creating the request body
			RequestBody requestBody = RequestBody.create(
					MediaType.parse(mimeType), filetobeuploaded);
			String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
			String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);

			Call<UploadFileApiResponse> call = service.upload(user_id,jwt, requestBody);
			call.enqueue(new Callback<UploadFileApiResponse>() {

				@Override
				public void onResponse(Response<UploadFileApiResponse> response,Retrofit retrofits) {
					if (response.code() != 200) {
						loadtoast.error();
						LoginActivity.showError(appContext, response);
						return;
					}
					loadtoast.success();
					UploadFileApiResponse upload_response = response.body();
					if(upload_response != null){
						setUserDocuments(upload_response);
					}
					Toast toast = Toast.makeText(appContext, R.string.address_proof_upload_success, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				@Override
				public void onFailure(Throwable t) {
					loadtoast.error();
					Log.e("ComeON", String.valueOf(t.getMessage()));
					Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			});
			String decoded = Uri.decode(uri);
			// The address proof thumbnail shows the local file at once; after a successful upload
			// the stored name is what later screen loads use.
			imageLoader.displayImage(decoded, (ImageView) findViewById(R.id.imgvwAddressProofDocmydocs), options);
			Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * Same sequence as photoIDDocUpload for the TIN slot, sending through
	 * TinNumberProofUploadService and logging failures.
	 */
	private void tinNumberDocUpload() {
		loadtoast = Util.showLoadToast(appContext,R.string.uploading_tin_proof);	
		TinNumberProofUploadService service = ServiceGenerator.createService(TinNumberProofUploadService.class);
		// Creating the mimetype of the file to be uploaded
		// Extracting the extension and mapping it to Mime Type
		File file = new File(mCurrentPhotoPath);
		String uri =Uri.fromFile(file).toString();
	
		String mimeType = Util.getMimeType(uri);
		if(mimeType == null)
		{
			toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
		}
		else{
			String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);
			File filetobeuploaded = new File(filenameaftercompression) ;
		// Creating the request body
			RequestBody requestBody = RequestBody.create(
					MediaType.parse(mimeType), filetobeuploaded);
			String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
			String user_id = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);

			Call<UploadFileApiResponse> call = service.upload(user_id,jwt, requestBody);
			call.enqueue(new Callback<UploadFileApiResponse>() {

				@Override
				public void onResponse(Response<UploadFileApiResponse> response,Retrofit retrofits) {
					if (response.code() != 200) {
						loadtoast.error();
						LoginActivity.showError(appContext, response);
						return;
					}
					loadtoast.success();
					UploadFileApiResponse upload_response = response.body();
					if(upload_response != null){
						setUserDocuments(upload_response);
					}
					Toast toast = Toast.makeText(appContext, R.string.tin_number_upload_success, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}

				@Override
				public void onFailure(Throwable t) {
					loadtoast.error();
					Log.e("ComeON", String.valueOf(t.getMessage()));
					Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			});
			String decoded = Uri.decode(uri);
			// The TIN thumbnail shows the local file at once, while the stored name only changes
			// if the server answers with status 200.
			imageLoader.displayImage(decoded, (ImageView) findViewById(R.id.imgvwTinNoDocmydocs), options);
			Toast toast = Toast.makeText(appContext, R.string.image_upload_in_process, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * Copies each non-blank proof name from the response's user into its preference key, trimmed,
	 * so "  x.jpg " is stored as "x.jpg"; a null or blank field keeps the earlier saved value. All
	 * five keys are checked after any single upload, so one response refreshes every slot, not
	 * only the uploaded one.
	 */
	private void setUserDocuments(UploadFileApiResponse upload_response) {
		if(upload_response.getUser().getAddrProof()!=null && upload_response.getUser().getAddrProof().trim().length()>0)
			PreferenceManager.setStringPreference(appContext, USER_ADDRESS_PROOF_PIC, upload_response.getUser().getAddrProof().trim());
		if(upload_response.getUser().getIdProof()!=null && upload_response.getUser().getIdProof().trim().length()>0)
			PreferenceManager.setStringPreference(appContext, USER_PHOTO_ID_PROOF_PIC, upload_response.getUser().getIdProof().trim());
		if(upload_response.getUser().getPanCardProof()!=null && upload_response.getUser().getPanCardProof().trim().length()>0)
			PreferenceManager.setStringPreference(appContext, USER_PAN_CARD_PIC, upload_response.getUser().getPanCardProof().trim());
		if(upload_response.getUser().getTinNumberProof()!=null && upload_response.getUser().getTinNumberProof().trim().length()>0)
			PreferenceManager.setStringPreference(appContext, USER_TIN_NUM_PROOF_PIC, upload_response.getUser().getTinNumberProof().trim());
		if(upload_response.getUser().getServiceTaxProof()!=null && upload_response.getUser().getServiceTaxProof().trim().length()>0)
			PreferenceManager.setStringPreference(appContext, USER_SERVICE_TAX_NUM_PIC, upload_response.getUser().getServiceTaxProof().trim());
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open sheet together with its expanded preview; only when the sheet
		// is hidden does it leave the screen, using the reverse slide transition.
		if (layoutActionSheet.getVisibility() == View.VISIBLE) {
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
			findViewById(R.id.expanded_image_layout).setVisibility(View.GONE);
		}else{
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			// The toolbar's up arrow leaves through the base back handling directly, so unlike the
			// back key it does not close an open sheet first.
			case android.R.id.home:
				super.onBackPressed();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				handled = true;
				break;
			default:
				// Other menu items go to the base class, whose answer is returned.
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
	

	/**
	 * Looks up the sheet and loads its slide-up and slide-down animations;
	 * openFileUploadChooseAction and onBackPressed use these when showing and hiding it.
	 */
	private void setAnimationsOnDockPicker() {
		layoutActionSheet = (RelativeLayout) findViewById(R.id.layoutActionAccountOptionmydocs);
		showPicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_up);
		hidePicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_down);
	}

	/**
	 * Makes the layout's toolbar the action bar with its built-in title hidden and a custom back
	 * arrow, then shows the heading view with the screen title; it looks views up, so it must run
	 * after setContentView.
	 */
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
		((CustomTextView) findViewById(R.id.txtHeading)).setText(R.string.title_activity_upload_documents);
	}

	
}
