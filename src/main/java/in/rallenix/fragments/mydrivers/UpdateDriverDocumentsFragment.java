/*
 * Lets a user view and replace four driver documents (photo, address proof, licence, police
 * verification) held in the host activity's driver record. Each thumbnail is loaded from the
 * server's file endpoint. Tapping one records in pic_request which document is being changed and
 * slides up a shared picker sheet with an enlarged copy. "Take photo" launches the camera straight
 * into a file, while "choose existing" goes through the gallery and then a preview screen.
 * onActivityResult routes either result, by pic_request, to the matching upload method, which
 * compresses the image and sends it with the stored token.
 */
package in.rallenix.fragments.mydrivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.activities.UploadPreviewActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.UploadDriverFileApiResponse;
import in.rallenix.services.DriverAddressProofDocUploadService;
import in.rallenix.services.DriverImageDocUploadService;
import in.rallenix.services.DriverLicenseDocUploadService;
import in.rallenix.services.PoliceVerificationDocUploadService;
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

/**
 * Works only inside UpdateDriverHomeActivity: onAttach casts the host to it, and the picker sheet
 * and enlarged-image overlay are static views taken from that activity rather than from this
 * fragment's own layout.
 */
public class UpdateDriverDocumentsFragment extends Fragment implements View.OnClickListener{

    /**
     * Set to the host activity in onCreateView; used for toasts, image loader setup, preferences,
     * animations and resolving the camera intent.
     */
    private    Context appContext;
    /**
     * Slide-up and slide-down animations loaded once in setAnimationsOnDockPicker and replayed
     * each time the sheet is toggled.
     */
    private Animation showPicker, hidePicker;
    private LoadToast loadtoast;
    private View rootView;
    /**
     * filepicker and layoutActionSheet end up as the same activity-owned view; expandedImageLayout
     * is the overlay that shows the enlarged document while the sheet is open.
     */
    private RelativeLayout filepicker,expandedImageLayout,layoutActionSheet;
    /**
     * Request codes for startActivityForResult; they must stay distinct because onActivityResult
     * tells the camera, gallery and preview results apart only by these values.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1,FILE_CHOOSEN_SUCCESS = 2;
    private ImageView expandedImage;
    private Toast toast;
    /**
     * Set only on the gallery path, from the picked file's resolved path; the upload methods read
     * mCurrentPhotoPath instead.
     */
    public File finalFile = null;
    /**
     * Which document the current pick belongs to, one of the four Constant DRIVER_* values; set
     * when a thumbnail is tapped and read after the camera, gallery or preview returns, so it has
     * to hold its value across the round trip to the other activity.
     */
    private int pic_request=0;
    /**
     * Process-wide singleton, so the instance configured in initComponent is the one returned
     * wherever getInstance is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Absolute path of the image to upload: the camera's output file, or the gallery file once
     * resolved; every upload method builds its request from it.
     */
    private String mCurrentPhotoPath;
    private ConnectionDetector cd;
    /**
     * Host activity, set in onAttach; its mDriverDetails record supplies every document name and
     * the driver id, and takes the new names after photo and address-proof uploads.
     */
    UpdateDriverHomeActivity mActivity;
    /**
     * Shared display settings for the thumbnails and the enlarged view: images are cached in
     * memory and on disk, the view is cleared before each load, corners are rounded with a radius
     * of 1, and the logo drawable stands in while loading, on failure or for an empty URI.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(1))
            .showImageForEmptyUri(R.drawable.final_logo)
            .showImageOnFail(R.drawable.final_logo)
            .showImageOnLoading(R.drawable.final_logo)
            .build();
    /**
     * Empty public constructor, needed so the system can recreate the fragment.
     */
    public UpdateDriverDocumentsFragment() {
    }


    /**
     * Inflates the layout, then takes the shared picker and enlarged-image views from the host
     * activity's static fields before initComponent, because initComponent and setClickListeners
     * use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView=inflater.inflate(R.layout.fragment_update_driver_documents,container,false);
        appContext=getActivity();
        // The enlarged ImageView is looked up inside the activity's overlay, not inside rootView.
        expandedImage = (ImageView)UpdateDriverHomeActivity.expandedImageLayout.findViewById(R.id.expanded_imageUDDF);
        expandedImageLayout=UpdateDriverHomeActivity.expandedImageLayout;
        filepicker=UpdateDriverHomeActivity.filePicker;
        initComponent();

        return rootView;

    }

    /**
     * Configures the image loader, fills the name and four thumbnails from the driver record, and
     * wires the click listeners. It reads mActivity.mDriverDetails, so onAttach must already have
     * run.
     */
    private void initComponent() {
        ImageLoaderConfiguration config =  ImageLoaderConfiguration.createDefault(appContext);
        imageLoader.init(config);
        cd = new ConnectionDetector(appContext);
        // Must run before setClickListeners, because this call is what assigns layoutActionSheet.
        setAnimationsOnDockPicker();
        // Set user name
        if((mActivity.mDriverDetails.getFirstName()!=null) && (mActivity.mDriverDetails.getLastName()!=null) ) {
            ((CustomTextView)rootView.findViewById(R.id.txtUsernameDriverDoc)).setText(mActivity.mDriverDetails.getFirstName()+" "+mActivity.mDriverDetails.getLastName());
        } else if(mActivity.mDriverDetails.getFirstName()!=null) {
            ((CustomTextView)rootView.findViewById(R.id.txtUsernameDriverDoc)).setText(mActivity.mDriverDetails.getFirstName());
        }
        // Set driver photo
        if(mActivity.mDriverDetails.getDriverImage() !=null){
            // Document URLs are the file endpoint base plus the stored name, with spaces replaced
            // by %20; a stored name "front side.jpg" gives a URL ending in front%20side.jpg. The
            // photo name is trimmed first, so leading or trailing spaces are dropped rather than
            // escaped.
            String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getDriverImage().trim()).replace(" ", "%20");
            imageLoader.displayImage(uri, (ImageView) rootView.findViewById(R.id.imgvwDriverPhoto), options);
        }
        // Set address proof
        if(mActivity.mDriverDetails.getAddressProofDoc() !=null){
            // The address-proof name is used untrimmed, so spaces at its ends are escaped to %20
            // along with inner ones.
            String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getAddressProofDoc()).replace(" ","%20");
            imageLoader.displayImage(uri, (ImageView) rootView.findViewById(R.id.imgvwDriverAddressProof), options);
        }
        // Set police verification
        if(mActivity.mDriverDetails.getPoliceVerificationDoc() !=null){
            String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getPoliceVerificationDoc().trim()).replace(" ", "%20");
            imageLoader.displayImage(uri, (ImageView) rootView.findViewById(R.id.imgvwDriverPoliceVerification), options);
        }
        // Set driver license
        if(mActivity.mDriverDetails.getDrLicenceDoc() !=null){
            String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getDrLicenceDoc()).replace(" ", "%20");
            imageLoader.displayImage(uri, (ImageView) rootView.findViewById(R.id.imgvwDriverLicense), options);
        }
        // Wired last, after layoutActionSheet has been set by setAnimationsOnDockPicker above.
        setClickListeners();
    }


    /**
     * Runs before onCreateView, so mActivity is ready when initComponent reads the driver record;
     * in any other host activity the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (UpdateDriverHomeActivity)activity;
    }


    /**
     * The fragment handles every click itself: the four thumbnails open the sheet, and the three
     * sheet actions act on the pending pick.
     */
    private void setClickListeners(){
        rootView.findViewById(R.id.imgvwDriverPhoto).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwDriverAddressProof).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwDriverLicense).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwDriverPoliceVerification).setOnClickListener(this);

        // The action buttons live in the activity-owned sheet, so they are found through
        // layoutActionSheet rather than rootView.
        layoutActionSheet.findViewById(R.id.txtTakePhotoUDDF).setOnClickListener(this);
        layoutActionSheet.findViewById(R.id.txtChooseExistingUDDF).setOnClickListener(this);
        layoutActionSheet.findViewById(R.id.txtCancelUDDF).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Sheet actions pass 0 to openFileUploadChooseAction, which closes the sheet because it is
        // open when they are tapped; thumbnail taps pass 1 to 4 to pick which document is
        // enlarged.
        switch(v.getId()) {
            case R.id.txtTakePhotoUDDF:
                // Closes the sheet before launching the camera; pic_request still holds the
                // document chosen when the sheet opened.
                openFileUploadChooseAction(0);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can handle the capture intent, and then
                // nothing follows the closing of the sheet.
                if (cameraIntent.resolveActivity(appContext.getPackageManager()) != null) {
                    File photoFile = null;
                    // createImageFile can throw IOException; photoFile then stays null, the camera
                    // is not started and mCurrentPhotoPath keeps its old value.
                    try {
                        photoFile = ImageFunctionsClass.createImageFile();
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {

                    }
                    if (photoFile != null) {
                        // EXTRA_OUTPUT makes the camera write the full image to photoFile, so the
                        // result intent's data is not read; the upload later uses
                        // mCurrentPhotoPath.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                    }
                }
                break;
            case R.id.txtChooseExistingUDDF:
                openFileUploadChooseAction(0);
                // Picks from external image media through a chooser; the returned content URI is
                // resolved to a file path in onActivityResult.
                Intent intent_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent_gallery.setType("image/*");
                startActivityForResult(Intent.createChooser(intent_gallery, "Select File"), SELECT_FILE);
                break;
            // Cancel only closes the sheet and overlay; pic_request keeps its value until the next
            // thumbnail tap.
            case R.id.txtCancelUDDF:
                openFileUploadChooseAction(0);
                break;
            case R.id.imgvwDriverPhoto:
                // Remembers which document is being replaced, then opens the sheet with the
                // current photo enlarged through case 1.
                pic_request = Constant.DRIVER_PROFILE_PHOTO;
                openFileUploadChooseAction(1);
                break;

            // Cases 2 to 4 follow the photo case for address proof, licence and police
            // verification.
            case R.id.imgvwDriverAddressProof:
                pic_request = Constant.DRIVER_ADDRESS_PROOF;
                openFileUploadChooseAction(2);
                break;
            case R.id.imgvwDriverLicense:
                pic_request = Constant.DRIVER_LICENSE;
                openFileUploadChooseAction(3);
                break;
            case R.id.imgvwDriverPoliceVerification:
                pic_request = Constant.DRIVER_POLICE_VERIFICATION;
                openFileUploadChooseAction(4);
                break;
        }

    }

    // Shows or hides the picker sheet together with an enlarged view of the selected document
    private void openFileUploadChooseAction(int switchondoc) {

        // The sheet's visibility is the toggle state: GONE means open it, anything else means
        // close it. Example: tapping the licence thumbnail with the sheet hidden sets pic_request
        // to DRIVER_LICENSE, shows the camera icon, then starts loading the licence image over it.
        if (layoutActionSheet.getVisibility() == View.GONE) {
            // The camera icon stays when the chosen document has no stored name, or when
            // switchondoc is 0, which matches no case.
            expandedImage.setImageResource(R.drawable.ico_camera_large);

            switch (switchondoc) {
                case 1:
                    if(mActivity.mDriverDetails.getDriverImage() !=null){
                        String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getDriverImage().trim()).replace(" ","%20");
                        imageLoader.displayImage(uri, expandedImage, options);
                    }
                    break;

                case 2:
                    if(mActivity.mDriverDetails.getAddressProofDoc() !=null){
                        String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getAddressProofDoc()).replace(" ","%20");
                        imageLoader.displayImage(uri, expandedImage, options);
                    }
                    break;
                case 3:
                    if(mActivity.mDriverDetails.getDrLicenceDoc() !=null){
                        String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getDrLicenceDoc()).replace(" ","%20");
                        imageLoader.displayImage(uri, expandedImage, options);
                    }
                    break;
                case 4:
                    if(mActivity.mDriverDetails.getPoliceVerificationDoc() !=null){
                        String uri = ("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getPoliceVerificationDoc().trim()).replace(" ","%20");
                        imageLoader.displayImage(uri, expandedImage, options);
                    }
                    break;

            }
            // Overlay and sheet are shown together here and hidden together in the else branch.
            expandedImageLayout.setVisibility(View.VISIBLE);
            layoutActionSheet.startAnimation(showPicker);
            layoutActionSheet.setVisibility(View.VISIBLE);

        } else {
            expandedImageLayout.setVisibility(View.GONE);
            layoutActionSheet.startAnimation(hidePicker);
            layoutActionSheet.setVisibility(View.GONE);
        }
    }


    /**
     * Takes the activity's picker view as the action sheet and loads the two slide animations from
     * resources for reuse on every toggle.
     */
    private void setAnimationsOnDockPicker() {
        layoutActionSheet = filepicker;
        showPicker = AnimationUtils.loadAnimation(appContext,
                R.anim.slide_up);
        hidePicker = AnimationUtils.loadAnimation(appContext,
                R.anim.slide_down);
    }


    /**
     * Three results arrive here: the camera uploads at once, a gallery pick goes to a preview
     * screen first, and a confirmed preview uploads. Results other than RESULT_OK, such as a
     * cancel, fall through every branch and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            ImageFunctionsClass.galleryAddPic(Environment.getExternalStorageDirectory().getPath() +"/RalleNix/RalleNix-Images", appContext);
            // pic_request picks the upload; if it holds none of the four values, nothing is
            // uploaded.
            if(pic_request ==  Constant.DRIVER_PROFILE_PHOTO) {
                uploadDriverPhoto();
            }else if(pic_request ==  Constant.DRIVER_ADDRESS_PROOF) {
                uploadDriverAddress();
            } else if(pic_request ==  Constant.DRIVER_LICENSE) {
                uploadDriverLicense();
            } else if(pic_request ==  Constant.DRIVER_POLICE_VERIFICATION) {
                uploadDriverPoliceVerification();
            }


        } else if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            // getPickedFilePath returns null for a pick it cannot resolve, and the toast then
            // reports an unsupported extension; no preview or upload follows.
            String FilePath = Util.getPickedFilePath(appContext, selectedImageUri);
            if (FilePath == null) {
                toast=CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
                return;
            }
            finalFile = new File(FilePath);
            // Stored so that the preview and the later upload both use the resolved path.
            mCurrentPhotoPath = finalFile.getAbsolutePath();
            if(pic_request ==  Constant.DRIVER_PROFILE_PHOTO){
                // Each document type opens the same preview with the path under FILEPATH; only a
                // RESULT_OK from it, returned as FILE_CHOOSEN_SUCCESS, leads to an upload.
                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            }else if(pic_request ==  Constant.DRIVER_ADDRESS_PROOF) {
                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
            }else if(pic_request ==  Constant.DRIVER_LICENSE) {
                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
            }else if(pic_request ==  Constant.DRIVER_POLICE_VERIFICATION) {
                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);
            }

        } else if(requestCode == FILE_CHOOSEN_SUCCESS && resultCode == Activity.RESULT_OK) {
            // pic_request still holds the document chosen before the gallery and preview, so it
            // routes the confirmed file to the matching upload.
            if(pic_request ==  Constant.DRIVER_PROFILE_PHOTO) {
                uploadDriverPhoto();
            }else if(pic_request ==  Constant.DRIVER_ADDRESS_PROOF) {
                uploadDriverAddress();
            }else if(pic_request ==  Constant.DRIVER_LICENSE) {
                uploadDriverLicense();
            }else if(pic_request ==  Constant.DRIVER_POLICE_VERIFICATION) {
                uploadDriverPoliceVerification();
            }

        }

    }

    /**
     * Uploads the driver photo and, on success, stores the returned name in the driver record and
     * shows the local file in the thumbnail. All four upload methods follow this shape: compress,
     * build the body, enqueue, toast.
     */
    private void uploadDriverPhoto(){
        loadtoast =  Util.showLoadToast(appContext, R.string.uploading_driver_photo);
        DriverImageDocUploadService service = ServiceGenerator.createService(DriverImageDocUploadService.class);
        File file = new File(mCurrentPhotoPath);
        final String uri= Uri.fromFile(file).toString();
        final String mimeType = Util.getMimeType(uri);
        // compressImage returns the path of the compressed copy, and that copy, not the original,
        // becomes the request body.
        final String filenameaftercompression = ImageFunctionsClass.compressImage(uri,appContext);
        final File filetobeuploaded = new File(filenameaftercompression);
        // The body's media type comes from the original file's URI, not from the compressed copy.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);
        // The stored user token and the driver id from the record are sent with the body through
        // the service's upload call.
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        String user_id = mActivity.mDriverDetails.getId();
        Call<UploadDriverFileApiResponse> call = service.upload(user_id,jwt,requestBody);
        // enqueue returns at once; a callback runs only when the response or error arrives, after
        // the "in process" toast below has been shown.
        call.enqueue(new Callback<UploadDriverFileApiResponse>() {
            @Override
            public void onResponse(Response<UploadDriverFileApiResponse> response,Retrofit retrofit) {
                // An error status (e.g. an expired token) has no body and fails as onFailure does.
                if (!response.isSuccess()) {
                    loadtoast.error();
                    Toast toast=Toast.makeText(appContext, R.string.internet_slow,Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                UploadDriverFileApiResponse uploadresponse = response.body();
                PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", true);
                // The record takes the server's returned image name, so the next enlarged view in
                // case 1 loads the new file.
                mActivity.mDriverDetails.setDriverImage(uploadresponse.getDriver().getDriverImage());
                toast=CToast.show(appContext, R.string.driver_image_upload_sucess, Toast.LENGTH_LONG);
                loadtoast.success();
                String decoded = Uri.decode(uri);
                imageLoader.displayImage(decoded, (ImageView) rootView.findViewById(R.id.imgvwDriverPhoto), options);

            }
            @Override
            public void onFailure(Throwable t) {
                loadtoast.error();
                Toast toast=Toast.makeText(appContext, R.string.internet_slow,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });
        // Shown right after enqueueing, so it normally appears before either callback fires.
        Toast toast =Toast.makeText(appContext,R.string.image_upload_in_process,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Same flow as uploadDriverPhoto for the address proof, except that the thumbnail switches to
     * the local file straight away and errors show the general error message.
     */
    private void uploadDriverAddress(){
        loadtoast =  Util.showLoadToast(appContext, R.string.uploading_driver_address);
        DriverAddressProofDocUploadService service = ServiceGenerator.createService(DriverAddressProofDocUploadService.class);
        File file = new File(mCurrentPhotoPath);
        final String uri= Uri.fromFile(file).toString();
        final String mimeType = Util.getMimeType(uri);
        final String filenameaftercompression = ImageFunctionsClass.compressImage(uri,appContext);
        final File filetobeuploaded = new File(filenameaftercompression);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        String user_id = mActivity.mDriverDetails.getId();
        Call<UploadDriverFileApiResponse> call = service.upload(user_id,jwt,requestBody);
        call.enqueue(new Callback<UploadDriverFileApiResponse>() {
            @Override
            public void onResponse(Response<UploadDriverFileApiResponse> response,Retrofit retrofit) {
                if (!response.isSuccess()) {
                    Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    loadtoast.error();
                    return;
                }
                UploadDriverFileApiResponse uploadresponse = response.body();
                // The record takes the returned address-proof name, which case 2 of the enlarged
                // view reads next time.
                mActivity.mDriverDetails.setAddressProofDoc(uploadresponse.getDriver().getAddressProofDoc());
                PreferenceManager.setBooleanPreference(appContext,"Driver_List_Update",true);
                Toast.makeText(appContext, R.string.driver_address_proof_upload_success, Toast.LENGTH_LONG).show();
                loadtoast.success();
            }
            @Override
            public void onFailure(Throwable t) {
                Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                loadtoast.error();
            }
        });
        // Runs right after enqueue, so the local image appears whatever the upload's outcome.
        String decoded = Uri.decode(uri);
        imageLoader.displayImage(decoded, (ImageView) rootView.findViewById(R.id.imgvwDriverAddressProof), options);
        Toast toast =Toast.makeText(appContext,R.string.image_upload_in_process,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Licence upload in the same shape; on success it evicts the old licence URL from the memory
     * cache and leaves the record's name as it was.
     */
    private void uploadDriverLicense(){
        loadtoast =  Util.showLoadToast(appContext, R.string.uploading_driver_license);
        DriverLicenseDocUploadService service = ServiceGenerator.createService(DriverLicenseDocUploadService.class);
        File file = new File(mCurrentPhotoPath);
        final String uri= Uri.fromFile(file).toString();
        final String mimeType = Util.getMimeType(uri);
        final String filenameaftercompression = ImageFunctionsClass.compressImage(uri,appContext);
        final File filetobeuploaded = new File(filenameaftercompression);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        String user_id = mActivity.mDriverDetails.getId();
        Call<UploadDriverFileApiResponse> call = service.upload(user_id,jwt,requestBody);
        call.enqueue(new Callback<UploadDriverFileApiResponse>() {
            @Override
            public void onResponse(Response<UploadDriverFileApiResponse> response,Retrofit retrofit) {
                if (!response.isSuccess()) {
                    loadtoast.error();
                    Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                // removeFromCache drops the memory-cache entries for that URL, so the next display
                // of it is loaded again rather than served from memory; this runs only when a
                // licence name is stored.
                if(mActivity.mDriverDetails.getDrLicenceDoc() !=null) {
                    MemoryCacheUtils.removeFromCache(("https://backend.example:3000/api/file/" + mActivity.mDriverDetails.getDrLicenceDoc()),ImageLoader.getInstance().getMemoryCache());
                }
                PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", true);
                Toast.makeText(appContext, R.string.driver_license_upload_sucess, Toast.LENGTH_LONG).show();
                loadtoast.success();

            }
            @Override
            public void onFailure(Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.e("ComeON",String.valueOf(t.getMessage()));
                loadtoast.error();
                Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });
        // The local file is shown at once, before the response arrives.
        String decoded = Uri.decode(uri);
        imageLoader.displayImage(decoded, (ImageView) rootView.findViewById(R.id.imgvwDriverLicense), options);
        Toast toast =Toast.makeText(appContext,R.string.image_upload_in_process,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Police-verification upload, matching uploadDriverLicense: the local file shows at once, and
     * on success the old cached image is evicted.
     */
    private void uploadDriverPoliceVerification(){
        loadtoast =  Util.showLoadToast(appContext, R.string.uploading_driver_police);
        PoliceVerificationDocUploadService service = ServiceGenerator.createService(PoliceVerificationDocUploadService.class);
        File file = new File(mCurrentPhotoPath);
        final String uri= Uri.fromFile(file).toString();
        final String mimeType = Util.getMimeType(uri);
        final String filenameaftercompression = ImageFunctionsClass.compressImage(uri,appContext);
        final File filetobeuploaded = new File(filenameaftercompression);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        String user_id = mActivity.mDriverDetails.getId();
        Call<UploadDriverFileApiResponse> call = service.upload(user_id,jwt,requestBody);
        call.enqueue(new Callback<UploadDriverFileApiResponse>() {
            @Override
            public void onResponse(Response<UploadDriverFileApiResponse> response,Retrofit retrofit){
                if (!response.isSuccess()) {
                    loadtoast.error();
                    Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                // Evicts only when a police-verification name is stored; the record's name itself
                // is not updated here.
                if(mActivity.mDriverDetails.getPoliceVerificationDoc() !=null){
                    MemoryCacheUtils.removeFromCache(("https://backend.example:3000/api/file/" +mActivity.mDriverDetails.getPoliceVerificationDoc()),ImageLoader.getInstance().getMemoryCache());
                }
                PreferenceManager.setBooleanPreference(appContext,"Driver_List_Update",true);
                Toast.makeText(appContext, R.string.driver_police_verification_upload_sucess, Toast.LENGTH_LONG).show();
                loadtoast.success();
            }
            @Override
            public void onFailure(Throwable t) {
                // String concatenation turns a null message into the text "null".
                Log.d("UDDF","failed uplaod driver doc police verificationmessage"+t.getMessage());
                loadtoast.error();
                Toast toast=Toast.makeText(appContext,R.string.some_error_occured,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });
        // As in the licence upload, the local file is displayed before any callback fires.
        String decoded = Uri.decode(uri);
        imageLoader.displayImage(decoded, (ImageView) rootView.findViewById(R.id.imgvwDriverPoliceVerification), options);
        Toast toast =Toast.makeText(appContext,R.string.image_upload_in_process,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

}
