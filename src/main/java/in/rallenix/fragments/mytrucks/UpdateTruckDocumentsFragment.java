/*
 * Lets the user view and replace seven documents for one truck: photo, permit, fitness
 * certificate, chassis trace, insurance, road tax and RC book. Tapping a thumbnail records the
 * slot in pic_request and toggles a bottom action sheet and a lightbox, both owned by the host
 * activity; the lightbox shows the document already stored for that slot. Choosing camera or
 * gallery starts another activity. onActivityResult then uploads a camera shot at once, or sends a
 * gallery pick through a preview activity and uploads when the preview confirms. Each upload
 * compresses the file at mCurrentPhotoPath, sends it with the saved token and the truck id, and
 * shows the local image in that slot's thumbnail.
 */
package in.rallenix.fragments.mytrucks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.activities.UploadPreviewActivity;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.UploadVehicleFileApiResponse;
import in.rallenix.services.ChassisTraceUploadService;
import in.rallenix.services.FitnessCertUploadService;
import in.rallenix.services.InsuranceDocUploadService;
import in.rallenix.services.PermitDocUploadService;
import in.rallenix.services.RCBookDocUploadService;
import in.rallenix.services.RoadTaxDocUploadService;
import in.rallenix.ServiceGenerator;
import in.rallenix.services.VehiclePhotoUploadService;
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
 * Must be hosted by an UpdateTruckHomeActivity: onAttach casts to it, and the truck details,
 * lightbox and picker views all come from that activity or its static fields.
 */
public class UpdateTruckDocumentsFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used only by the vehicle photo upload; the other six uploads log under a fixed
     * literal tag instead.
     */
    private final static String TAG = UpdateTruckDocumentsFragment.class.getSimpleName();

    //----variable declaration--------

    AsyncTask<String, Integer, String> taskUpload;

    /**
     * Request codes for startActivityForResult. They must stay distinct, because onActivityResult
     * tells the camera (0), gallery (1) and preview (2) results apart only by this code.
     */
    private int FILE_CHOOSEN_SUCCESS = 2, REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * Holds the last toast shown through CToast; each error path overwrites it.
     */
    private Toast toast;

    private String profile_pic_path = "";

    private RelativeLayout filepicker;

    private Animation showPicker, hidePicker;

    private RelativeLayout layoutActionSheet;

    /**
     * Set to the file picked from the gallery in onActivityResult; being static, it is shared by
     * every instance of this fragment.
     */
    public static File finalFile = null;

    /**
     * Slot of the last tapped thumbnail, one of the Constant.VEHICLE_* values, and zero until a
     * thumbnail is tapped. onActivityResult reads it to choose the upload, so it has to hold its
     * value across the trips to the camera, gallery and preview activities.
     */
    private int pic_request = 0;


    /**
     * Lightbox overlay and its image view, both taken from static fields of the host activity
     * rather than from this fragment's own layout.
     */
    private RelativeLayout expandedImageLayout;
    private ImageView expandedImage;


    private View rootView;

    /**
     * Absolute path of the image to upload: either the file created for the camera shot before
     * capture, or the file picked from the gallery. Every upload method reads it, so it must be
     * set before onActivityResult calls one.
     */
    private String mCurrentPhotoPath;

    /**
     * Progress toast for the current upload. Each upload replaces it, and the callbacks read the
     * field, so they resolve whichever instance it holds when the reply arrives.
     */
    private LoadToast loadtoast;

    private Context appContext;

    private ConnectionDetector cd;

    /**
     * Host activity, set in onAttach. initComponent and every upload read its mTruckDetails, so
     * onAttach has to run before onCreateView, which the fragment lifecycle provides.
     */
    UpdateTruckHomeActivity mActivity;

    /**
     * Shared loader singleton. The options cache results in memory and on disk, clear the view
     * before each load, and show the logo drawable while loading, for an empty URI and on failure.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(1))
            .showImageForEmptyUri(R.drawable.final_logo)
            .showImageOnFail(R.drawable.final_logo)
            .showImageOnLoading(R.drawable.final_logo).build();


    /**
     * Inflates the layout and then fills it from the host activity. appContext is set before
     * initComponent because every step inside it uses that context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_update_truck_documents, container, false);

        // The lightbox lives in the host activity's layout, so it is reached through that
        // activity's static field; initComponent repeats this same lookup.
        expandedImage = (ImageView) UpdateTruckHomeActivity.expandedImageLayout.findViewById(R.id.expanded_imageUDDF);
        expandedImageLayout = UpdateTruckHomeActivity.expandedImageLayout;

        appContext = getActivity();

        initComponent();

        return rootView;
    }

    /**
     * Sets up the image loader, wires the action sheet and the click listeners, then shows the
     * plate number and every stored document thumbnail.
     */
    private void initComponent() {

        // Configures the loader singleton with defaults before any displayImage call below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));

        // init ConnectionDetector object
        cd = new ConnectionDetector(appContext);

        // implement the lightbox view
        expandedImage = (ImageView) UpdateTruckHomeActivity.expandedImageLayout.findViewById(R.id.expanded_imageUDDF);
        expandedImageLayout = UpdateTruckHomeActivity.expandedImageLayout;
        // The action sheet is the host activity's shared picker view, not a view inside this
        // fragment.
        filepicker = UpdateTruckHomeActivity.filePicker;

        // setDocPicker assigns layoutActionSheet and setClickListener dereferences it, so the two
        // calls must stay in this order.
        setDocPicker();
        setClickListener();

        ((CustomTextView)rootView.findViewById(R.id.txtTruckNo)).setText("" + mActivity.mTruckDetails.getLicensePlateNum().trim());

        // Each stored document is a server file name. Its URL is the file endpoint prefix plus
        // that name with every space turned into %20, so a name "rc copy.jpg" becomes
        // "rc%20copy.jpg"; no other character is encoded. A null name leaves the thumbnail with
        // whatever image the layout gives it.
        if (mActivity.mTruckDetails.getVehicleImage()!= null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getVehicleImage())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehiclePhoto),
                    options);
        }

        // Same rule for the permit; each slot below differs only in its getter and its target
        // view.
        if (mActivity.mTruckDetails.getPermitDoc() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getPermitDoc())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehiclePermit),
                    options);
        }

        if (mActivity.mTruckDetails.getFitnessCertificateDoc() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getFitnessCertificateDoc())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehiclefitnesscert),
                    options);
        }

        if (mActivity.mTruckDetails.getInsuaranceDoc() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getInsuaranceDoc())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehicleInsurance),
                    options);
        }

        if (mActivity.mTruckDetails.getRCBookDoc() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getRCBookDoc())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehicleRCBook),
                    options);
        }

        if (mActivity.mTruckDetails.getChassisTrace() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getChassisTrace())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwvehicle_chassis),
                    options);
        }

        if (mActivity.mTruckDetails.getRoadTaxDoc() != null) {

            imageLoader.displayImage(
                    ("https://fleetapp.example:3000/api/file/" +
                    mActivity.mTruckDetails.getRoadTaxDoc())
                            .replace(" ","%20"),
                    (ImageView) rootView.findViewById(R.id.imgvwVehicleRoadTax),
                    options);
        }

    }

    /**
     * Sends all seven thumbnails and the three action sheet rows to onClick, with the fragment
     * itself as the listener.
     */
    private void setClickListener() {
        // document thumbnails
        rootView.findViewById(R.id.imgvwVehiclePhoto).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwVehiclePermit).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwVehiclefitnesscert).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwvehicle_chassis).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwVehicleInsurance).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwVehicleRoadTax).setOnClickListener(this);
        rootView.findViewById(R.id.imgvwVehicleRCBook).setOnClickListener(this);

        //ActionSheetListeners
        layoutActionSheet.findViewById(R.id.txtTakePhotoUDDF).setOnClickListener(this);
        layoutActionSheet.findViewById(R.id.txtChooseExistingUDDF).setOnClickListener(this);
        layoutActionSheet.findViewById(R.id.txtCancelUDDF).setOnClickListener(this);

    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
         mActivity = (UpdateTruckHomeActivity)activity;
    }

    /**
     * A two-step flow. A thumbnail tap records the slot and opens the sheet. A tap on a sheet row
     * then closes the sheet and, for camera or gallery, starts the external activity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txtTakePhotoUDDF:

                // The sheet is visible whenever its rows can be tapped, so this call takes the
                // hide branch and closes the sheet and the lightbox; the argument is ignored on
                // that branch.
                openFileUploadChooseAction(0);

                // resolveActivity returns null when no installed app handles image capture, and
                // then nothing is launched.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(appContext.getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        // If creating the file throws, photoFile stays null and the camera is
                        // never started.
                        photoFile = ImageFunctionsClass.createImageFile();
                        // Stored before launch because the camera writes into this file and the
                        // upload after RESULT_OK reads the path back from this field.
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
                    } catch (IOException ex) {
                        // Error occurred while creating the File

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // EXTRA_OUTPUT asks the camera to save the full image into photoFile, so
                        // the camera result is read from the file and not from the returned
                        // intent.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                    }
                }

                break;

            case R.id.txtChooseExistingUDDF:

                openFileUploadChooseAction(0);

                // Picks from external image media; the chosen item comes back to onActivityResult
                // under SELECT_FILE.
                Intent intent_gallery = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent_gallery.setType("image/*");
                // The chooser lets the user choose which app handles the pick; the result still
                // arrives under SELECT_FILE.
                startActivityForResult(
                        Intent.createChooser(intent_gallery, "Select File"),
                        SELECT_FILE);
                break;

            case R.id.txtCancelUDDF:
                openFileUploadChooseAction(0);
                break;

            case R.id.imgvwVehiclePhoto:

                // The number passed here picks which stored document the lightbox shows: 1 photo,
                // 2 permit, 3 fitness, 4 insurance, 5 chassis, 6 road tax, 7 RC book. If the sheet
                // is already open, the tap closes it instead, but pic_request is still
                // overwritten.
                pic_request = Constant.VEHICLE_PHOTO;
                openFileUploadChooseAction(1);

                break;
            case R.id.imgvwVehiclePermit:

                pic_request = Constant.VEHICLE_PERMIT;
                openFileUploadChooseAction(2);
                break;
            case R.id.imgvwVehiclefitnesscert:

                pic_request = Constant.VEHICLE_FITNESS_CERT;
                openFileUploadChooseAction(3);
                break;
            case R.id.imgvwvehicle_chassis:

                pic_request = Constant.VEHICLE_CHASSIS_TRACE;
                // Chassis uses lightbox slot 5 and insurance uses 4, so the slot numbers do not
                // follow the order of the listeners in setClickListener.
                openFileUploadChooseAction(5);
                break;
            case R.id.imgvwVehicleInsurance:

                pic_request = Constant.VEHICLE_INSURANCE_COPY;
                openFileUploadChooseAction(4);
                break;
            case R.id.imgvwVehicleRoadTax:

                pic_request = Constant.VEHICLE_ROAD_TAX;
                openFileUploadChooseAction(6);
                break;
            case R.id.imgvwVehicleRCBook:

                pic_request = Constant.VEHICLE_RC_BOOK;
                openFileUploadChooseAction(7);
                break;
        }

    }

    /**
     * Toggles on the sheet's visibility, not on the argument. When the sheet is GONE, it fills the
     * lightbox for slot switchondoc and shows both the lightbox and the sheet; otherwise it hides
     * both and ignores the argument.
     */
    private void openFileUploadChooseAction(int switchondoc) {

        //----layout action bottom sheet---

        if (layoutActionSheet.getVisibility() == View.GONE) {

            // Reset to the camera icon first, so a slot with no stored document, or an argument
            // outside 1 to 7, shows the icon instead of the previous slot's image.
            expandedImage.setImageResource(R.drawable.ico_camera_large);

            switch (switchondoc) {
                case 1:
                    if (mActivity.mTruckDetails.getVehicleImage() != null) {

                        // Same URL rule as the thumbnails. Slots 1, 4, 5, 6 and 7 trim the stored
                        // name before building the URL; slots 2 and 3 use it as it stands.
                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getVehicleImage().trim())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 2:
                    if (mActivity.mTruckDetails.getPermitDoc() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getPermitDoc())
                                .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 3:
                    if (mActivity.mTruckDetails.getFitnessCertificateDoc() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getFitnessCertificateDoc())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 4:
                    if (mActivity.mTruckDetails.getInsuaranceDoc() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getInsuaranceDoc().trim())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 5:
                    if (mActivity.mTruckDetails.getChassisTrace() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getChassisTrace().trim())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 6:
                    if (mActivity.mTruckDetails.getRoadTaxDoc() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getRoadTaxDoc().trim())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;

                case 7:
                    if (mActivity.mTruckDetails.getRCBookDoc() != null) {

                        imageLoader.displayImage(
                                ("https://fleetapp.example:3000/api/file/" +
                                mActivity.mTruckDetails.getRCBookDoc().trim())
                                        .replace(" ","%20"),
                                expandedImage, options);
                    }
                    break;
            }


            // The lightbox opens together with the sheet and closes with it in the else branch.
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
     * Three results lead on: a camera shot uploads at once, a gallery pick opens the preview, and
     * an OK from the preview uploads. Any other result code, such as a cancel, does nothing. A
     * pic_request that matches none of the seven slots also matches no branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {

            //---------this generate the file path for the camera click------

            ImageFunctionsClass.galleryAddPic(Environment.getExternalStorageDirectory().getPath() + "/RalleNix/RalleNix-Images", appContext);

            // No preview step on this path: the file at mCurrentPhotoPath, written by the camera,
            // goes straight to the upload for the slot chosen earlier.
            if (pic_request == Constant.VEHICLE_PHOTO) {

                uploadVehiclePhoto();    //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_PERMIT) {

                uploadVehiclePermit();    //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_FITNESS_CERT) {

                uploadVehicleFitnessCert(); //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_CHASSIS_TRACE) {

                uploadVehicleChassisTrace(); //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_INSURANCE_COPY) {

                uploadInsuranceCopy(); //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_ROAD_TAX) {

                uploadRoadTax(); //the pic is uploaded here

            } else if (pic_request == Constant.VEHICLE_RC_BOOK) {

                uploadRCBook(); //the pic is uploaded here
            }

        } else if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {

            //--finding the file name of the selected file from gallery

            Uri selectedImageUri = data.getData();

            // A null path means the picked item could not be resolved to a file. The user sees the
            // bad-extension toast and nothing is uploaded.
            String FilePath = Util.getPickedFilePath(appContext, selectedImageUri);
            if (FilePath == null) {
                toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
                return;
            }
            // mCurrentPhotoPath is replaced with the gallery file, so the later upload reads this
            // file and not an earlier camera path.
            finalFile = new File(FilePath);

            mCurrentPhotoPath = finalFile.getAbsolutePath();

            // All seven branches do the same thing. The check only stops a pick without a valid
            // slot from opening the preview.
            if (pic_request == Constant.VEHICLE_PHOTO) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                // The preview activity receives the path under the FILEPATH key, and its answer
                // returns under FILE_CHOOSEN_SUCCESS.
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_PERMIT) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_FITNESS_CERT) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_CHASSIS_TRACE) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_INSURANCE_COPY) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_ROAD_TAX) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            } else if (pic_request == Constant.VEHICLE_RC_BOOK) {

                Intent filePreviewIntent = new Intent(appContext, UploadPreviewActivity.class);
                filePreviewIntent.putExtra("FILEPATH", mCurrentPhotoPath);
                startActivityForResult(filePreviewIntent, FILE_CHOOSEN_SUCCESS);

            }

        } else if (requestCode == FILE_CHOOSEN_SUCCESS
                && resultCode == Activity.RESULT_OK) {

            // The preview returned OK. pic_request and mCurrentPhotoPath still hold the values set
            // before the gallery and preview trips, so the same slot and file are uploaded.
            if (pic_request == Constant.VEHICLE_PHOTO) {

                uploadVehiclePhoto();

            } else if (pic_request == Constant.VEHICLE_PERMIT) {

                uploadVehiclePermit();

            } else if (pic_request == Constant.VEHICLE_FITNESS_CERT) {

                uploadVehicleFitnessCert();

            } else if (pic_request == Constant.VEHICLE_CHASSIS_TRACE) {

                uploadVehicleChassisTrace();

            } else if (pic_request == Constant.VEHICLE_INSURANCE_COPY) {

                uploadInsuranceCopy();

            } else if (pic_request == Constant.VEHICLE_ROAD_TAX) {

                uploadRoadTax();

            } else if (pic_request == Constant.VEHICLE_RC_BOOK) {

                uploadRCBook();

            }

        }
    }

    /**
     * Binds the action sheet to the host's picker view and loads its slide animations;
     * initComponent calls it before setClickListener.
     */
    private void setDocPicker() {

        //-----for the dock picker--

        layoutActionSheet = filepicker;


        // A zero-length alpha animation from 1 to 0 with fill-after leaves the sheet fully
        // transparent until another animation, here showPicker, takes its place on the view.
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        layoutActionSheet.startAnimation(alpha);


        // Both are loaded once and reused on every toggle of the sheet.
        showPicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_up);
        hidePicker = AnimationUtils.loadAnimation(appContext, R.anim.slide_down);

    }

    /**
     * Uploads the file at mCurrentPhotoPath as the vehicle photo. All seven uploads share these
     * steps: show a progress toast, derive the MIME type from the file URI, compress, send the
     * compressed file with that type and with the saved token and the truck id, then update the
     * thumbnail locally.
     */
    private void uploadVehiclePhoto() {


        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_photo);

        File file = new File(mCurrentPhotoPath);

        Uri uri = Uri.fromFile(file);

        final String uriString = uri.toString();

        final String mimeType = Util.getMimeType(uriString);

        Log.d(TAG, "MimeType vehicle photo upload " + mimeType);


        if (mimeType != null) {
            // MediaType.parse is used here only for the log line; the request body parses the type
            // again below.
            Log.d(TAG, "vehicle photo file type " +  MediaType.parse(mimeType));
        }

        // Without a MIME type the file is rejected with a toast and no request is sent.
        if (mimeType == null) {
            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
        } else {

            // compressImage returns the path of a compressed copy, and that copy is what gets
            // uploaded. The MIME type still comes from the source file.
            final String filenameaftercompression = ImageFunctionsClass.compressImage(uriString, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            VehiclePhotoUploadService service = ServiceGenerator.createService(VehiclePhotoUploadService.class);

            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            // The stored token and the truck id go into the service call; the service interface
            // decides where they are placed in the request.
            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            // enqueue sends the request in the background and returns at once, so the thumbnail
            // update below runs before any reply arrives.
            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                // Retrofit calls this for every HTTP reply, whatever its status code. Only
                // transport or conversion errors reach onFailure, so an error status (e.g. an
                // expired token) ends here the way onFailure does.
                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    // isSuccess is true only for 2xx statuses. Any other status resolves the
                    // progress toast as an error and leaves the preference flag untouched.
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }
                    loadtoast.success();
                    // On success a boolean preference flag is raised; this file only ever sets it
                    // to true and never clears it.
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);
                    // The success message uses a plain Toast rather than CToast and is not kept in
                    // the toast field.
                    Toast.makeText(appContext, R.string.not_vehicle_photo, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {
                    loadtoast.error();

                    // Logs the throwable with its stack trace under TAG, unlike the other six
                    // uploads, which log only the message.
                    Log.d(TAG, "fialed to load vehicle photo", t);

                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            // Uri.decode turns the encoded URI back into plain text, so "my%20pic.jpg" becomes "my
            // pic.jpg" again. The loader then shows the local source image at once, so the
            // thumbnail changes whatever the server later replies.
            String decoded = Uri.decode(uriString);
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehiclePhoto), options);

        }

    }

    /**
     * Same steps as uploadVehiclePhoto, sent through the permit service and shown in the permit
     * thumbnail.
     */
    private void uploadVehiclePermit() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_permit);

        File file = new File(mCurrentPhotoPath);

        Uri uri = Uri.fromFile(file);

        final String uriString = uri.toString();

        final String mimeType = Util.getMimeType(uriString);

        if (mimeType == null) {
            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
        } else {

            final String filenameaftercompression = ImageFunctionsClass.compressImage(uriString, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            PermitDocUploadService service = ServiceGenerator.createService(PermitDocUploadService.class);

            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    // An error status resolves the progress toast as an error and skips both the
                    // flag and the success message.
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    // Here the flag is raised before the progress toast is marked successful; the
                    // other uploads do it the other way round, and the end state is the same.
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    loadtoast.success();

                    Toast.makeText(appContext, R.string.not_vehicle_permit, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();
                    // t.getMessage() can be null, and Log.e with a null message throws, so it is
                    // logged as text.
                    Log.e("ComeON", String.valueOf(t.getMessage()));
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            // Shows the local file in the permit thumbnail straight away, without waiting for the
            // server's reply.
            String decoded = Uri.decode(uriString);
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehiclePermit), options);

        }

    }

    /**
     * Same steps as uploadVehiclePhoto for the fitness certificate; here uri holds the encoded
     * file URI string itself.
     */
    private void uploadVehicleFitnessCert() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_fitness);

        File file = new File(mCurrentPhotoPath);

        String uri = Uri.fromFile(file).toString();

        String mimeType = Util.getMimeType(uri);

        if (mimeType == null) {
            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
        } else {

            String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            FitnessCertUploadService service = ServiceGenerator.createService(FitnessCertUploadService.class);

            // The body carries the compressed copy, tagged with the MIME type of the source file.
            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            // The call is built for this truck's id, so the certificate is attached to the truck
            // currently shown in the host activity.
            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    loadtoast.success();

                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    Toast.makeText(appContext, R.string.not_vehicle_fitness_cert, Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();

                    Log.e("ComeON", String.valueOf(t.getMessage()));

                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            // The thumbnail shows the decoded local URI at once, whether the upload later succeeds
            // or fails.
            String decoded = Uri.decode(uri);
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehiclefitnesscert), options);


        }

    }

    /**
     * Same steps for the chassis trace, which is slot 5 in the lightbox numbering.
     */
    private void uploadVehicleChassisTrace() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_chassis);

        File file = new File(mCurrentPhotoPath);

        String uri = Uri.fromFile(file).toString();

        String mimeType = Util.getMimeType(uri);

        if (mimeType == null) {

            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);

        } else {

            String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            ChassisTraceUploadService service = ServiceGenerator.createService(ChassisTraceUploadService.class);

            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            // Each upload method creates its own service and call, so two slots uploaded one after
            // the other run as separate requests.
            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    loadtoast.success();
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    Toast.makeText(appContext, R.string.not_vehicle_chassis_trace, Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();
                    Log.e("ComeON", String.valueOf(t.getMessage()));
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            String decoded = Uri.decode(uri);
            // Updates the chassis thumbnail from the local file before any reply arrives.
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwvehicle_chassis), options);

        }

    }

    /**
     * Same steps for the insurance copy, which is slot 4 in the lightbox numbering.
     */
    private void uploadInsuranceCopy() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_insurance);

        File file = new File(mCurrentPhotoPath);

        String uri = Uri.fromFile(file).toString();

        String mimeType = Util.getMimeType(uri);

        if (mimeType == null) {

            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);

        } else {

            String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            InsuranceDocUploadService service = ServiceGenerator.createService(InsuranceDocUploadService.class);

            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            // On reply, success resolves the progress toast and raises the flag; an error status
            // and a transport failure both end with the generic error toast.
            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    loadtoast.success();
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    Toast.makeText(appContext, R.string.not_vehicle_insurance, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();
                    Log.e("ComeON", String.valueOf(t.getMessage()));
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            String decoded = Uri.decode(uri);
            // The insurance thumbnail shows the local file at once, without waiting for the
            // server's reply.
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehicleInsurance), options);

        }

    }

    /**
     * Same steps for the road tax document, which is slot 6 in the lightbox numbering.
     */
    private void uploadRoadTax() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_roadtax);

        File file = new File(mCurrentPhotoPath);

        String uri = Uri.fromFile(file).toString();

        String mimeType = Util.getMimeType(uri);

        if (mimeType == null) {

            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);

        } else {

            String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            RoadTaxDocUploadService service = ServiceGenerator.createService(RoadTaxDocUploadService.class);

            // As in every upload, the type comes from the source file while the bytes come from
            // its compressed copy.
            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    loadtoast.success();
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    Toast.makeText(appContext, R.string.not_vehicle_road_tax, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();
                    Log.e("ComeON", String.valueOf(t.getMessage()));
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            String decoded = Uri.decode(uri);
            // The road tax thumbnail shows the local file right away.
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehicleRoadTax), options);

        }

    }

    /**
     * Same steps for the RC book, which is slot 7 in the lightbox numbering.
     */
    private void uploadRCBook() {

        loadtoast = Util.showLoadToast(appContext, R.string.uploading_veh_rcbook);

        File file = new File(mCurrentPhotoPath);

        String uri = Uri.fromFile(file).toString();

        String mimeType = Util.getMimeType(uri);

        if (mimeType == null) {

            toast = CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);

        } else {

            String filenameaftercompression = ImageFunctionsClass.compressImage(uri, appContext);

            File filetobeuploaded = new File(filenameaftercompression);

            RCBookDocUploadService service = ServiceGenerator.createService(RCBookDocUploadService.class);

            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);

            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

            String truck_id = mActivity.mTruckDetails.getId();

            // The token comes from preferences on each call, so an updated token is picked up by
            // the next upload.
            Call<UploadVehicleFileApiResponse> call = service.upload(truck_id, jwt, requestBody);

            call.enqueue(new Callback<UploadVehicleFileApiResponse>() {

                @Override
                public void onResponse(Response<UploadVehicleFileApiResponse> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        loadtoast.error();
                        toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                        return;
                    }

                    loadtoast.success();
                    PreferenceManager.setBooleanPreference(appContext,
                            "Truck_List_Update", true);

                    // The success message is the only step that differs from the other slots apart
                    // from the service type and the thumbnail.
                    Toast.makeText(appContext, R.string.not_rcbook, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t) {

                    loadtoast.error();
                    Log.e("ComeON", String.valueOf(t.getMessage()));
                    toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);

                }
            });

            String decoded = Uri.decode(uri);
            // The RC book thumbnail shows the local file before the reply arrives.
            imageLoader.displayImage(decoded, (ImageView)rootView.findViewById(R.id.imgvwVehicleRCBook), options);

        }

    }

}
