/*
 * Loads the user's profile from the server into the user object and fills the form from it. When
 * Save is pressed, only the fields that differ from it are sent. Each change goes out through
 * update, which counts open calls in pendingUpdates. When the last one is answered, getUserServer
 * loads the profile again, giving a fresh baseline. Tapping the picture opens the gallery;
 * onActivityResult turns the pick into a file path, profilePictureUpload compresses and uploads
 * it, and showProfilePicture redraws it here and in the drawer header.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import in.rallenix.customviews.CustomEditText;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.OfficeAddressRequest;
import in.rallenix.model.Source;
import in.rallenix.model.UploadFileApiResponse;
import in.rallenix.response.UserApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.services.ProfileImageUploadService;
import in.rallenix.utility.ImageFunctionsClass;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.io.File;
import java.util.HashMap;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shows the user's profile from the server. Save sends each changed field through its own
 * update call (company, email, alternate number, office address); tapping the picture picks a new
 * one from the gallery and uploads it, also refreshing the drawer's picture.
 */
public class ProfileDetailsActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request code for the gallery pick, checked in onActivityResult.
	 */
	private static final int SELECT_FILE = 1;
	private Context appContext;
	private Toolbar mToolbar;
	private ActionBar actionBar;
	private RelativeLayout progressFull;
	private CustomEditText edtCompanyName, edtEmail, edtAlternateNo, edtAddrLine1, edtAddrLine2, edtCity, edtDistrict, edtState;
	private CommonNetworkService networkService;
	/**
	 * Starts empty, so lookups made before the first load give blank values instead of failing.
	 */
	private JsonObject user = new JsonObject();
	/**
	 * Updates sent but not yet answered; update raises it before enqueuing, and updateAnswered
	 * lowers it on either outcome.
	 */
	private int pendingUpdates;
	private LoadToast loadtoast;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The large corner radius rounds the picture fully; ico_user shows while loading, on failure
	 * and for an empty URI.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(1000))
			.showImageForEmptyUri(R.drawable.ico_user)
			.showImageOnFail(R.drawable.ico_user)
			.showImageOnLoading(R.drawable.ico_user).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_profile_details);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		progressFull = (RelativeLayout) findViewById(R.id.rl_progressbar);
		setActionBar();
		initComponent();
	}

	private void initComponent() {
		// ImageLoader is a singleton; init sets it up with default settings built from this
		// context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
		networkService = ServiceGenerator.createService(CommonNetworkService.class);
		edtCompanyName = (CustomEditText) findViewById(R.id.edtCompanyNamePD);
		edtEmail = (CustomEditText) findViewById(R.id.edtEmailPD);
		edtAlternateNo = (CustomEditText) findViewById(R.id.edtAlternateNoPD);
		edtAddrLine1 = (CustomEditText) findViewById(R.id.edtAddrLine1PD);
		edtAddrLine2 = (CustomEditText) findViewById(R.id.edtAddrLine2PD);
		edtCity = (CustomEditText) findViewById(R.id.edtCityPD);
		edtDistrict = (CustomEditText) findViewById(R.id.edtDistrictPD);
		edtState = (CustomEditText) findViewById(R.id.edtStatePD);
		findViewById(R.id.imgvwProfilePD).setOnClickListener(this);
		findViewById(R.id.btnSavePD).setOnClickListener(this);
		// The stored picture shows at once, before the profile request answers.
		showProfilePicture();
		getUserServer();
	}

	private void getUserServer() {
		progressFull.setVisibility(View.VISIBLE);
		networkService.getUser(PreferenceManager.getStringPreferences(appContext, Constant.USER_ID),
				PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN)).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
				// Progress hides on either outcome; a failed load keeps the previous baseline.
				progressFull.setVisibility(View.GONE);
				if (response.code() == 200) {
					// This answer becomes the baseline that saveProfile compares against.
					user = response.body().getAsJsonObject("user");
					// Only the company name is copied back to preferences; the other fields live
					// only in user.
					PreferenceManager.setStringPreference(appContext, Constant.USER_COMPANY_NAME, text(user, "company_name"));
					setUserData();
				} else {
					LoginActivity.showError(appContext, response);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				progressFull.setVisibility(View.GONE);
				CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}

	private void setUserData() {
		((TextView) findViewById(R.id.txtOwnerNamePD)).setText(text(user, "owner_name"));
		((TextView) findViewById(R.id.txtMobilePD)).setText(text(user, "mobile"));
		edtCompanyName.setText(text(user, "company_name"));
		edtEmail.setText(text(user, "email"));
		edtAlternateNo.setText(text(user, "alternate_no"));
		// object returns a fresh empty object when office_address or city is missing, so the
		// fields below come out blank instead of failing.
		JsonObject address = object(user, "office_address");
		edtAddrLine1.setText(text(address, "addr_line_1"));
		edtAddrLine2.setText(text(address, "addr_line_2"));
		JsonObject city = object(address, "city");
		// City, district and state sit under the keys c, d and s, the same ones Source's setters
		// fill on save.
		edtCity.setText(text(city, "c"));
		edtDistrict.setText(text(city, "d"));
		edtState.setText(text(city, "s"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgvwProfilePD) {
			Intent intent_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent_gallery.setType("image/*");
			startActivityForResult(Intent.createChooser(intent_gallery, "Select File"), SELECT_FILE);
		} else if (v.getId() == R.id.btnSavePD) {
			saveProfile();
		}
	}

	private void saveProfile() {
		String email = Util.trimedt(edtEmail);
		String alternateNo = Util.trimedt(edtAlternateNo);
		// Email may be left blank; only typed text must match the address pattern.
		if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			CToast.show(appContext, R.string.email_invalid, Toast.LENGTH_LONG);
			return;
		}
		// The alternate number is optional, but a typed one needs exactly ten characters.
		if (alternateNo.length() > 0 && alternateNo.length() != 10) {
			CToast.show(appContext, R.string.mobile_invalid, Toast.LENGTH_LONG);
			return;
		}
		String userId = PreferenceManager.getStringPreferences(appContext, Constant.USER_ID);
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
		// Each field is sent only when it differs from the last loaded user: changing just the
		// email makes one call, and pendingUpdates becomes 1.
		if (!Util.trimedt(edtCompanyName).equals(text(user, "company_name"))) {
			HashMap<String, String> company = new HashMap<String, String>();
			company.put("company_name", Util.trimedt(edtCompanyName));
			update(networkService.updateCompany(userId, jwt, company));
		}
		// A cleared email differs from a stored one, so an empty email is sent.
		if (!email.equals(text(user, "email"))) {
			HashMap<String, String> emailVO = new HashMap<String, String>();
			emailVO.put("email", email);
			update(networkService.updateEmail(userId, jwt, emailVO));
		}
		// A blank alternate number is never sent, so it cannot be removed from this screen.
		if (alternateNo.length() > 0 && !alternateNo.equals(text(user, "alternate_no"))) {
			HashMap<String, Long> alternateNumber = new HashMap<String, Long>();
			alternateNumber.put("alternate_no", Long.parseLong(alternateNo));
			update(networkService.updateAlternateNo(userId, jwt, alternateNumber));
		}
		JsonObject address = object(user, "office_address");
		JsonObject city = object(address, "city");
		// A change to any of the five address fields sends all five together.
		if (!Util.trimedt(edtAddrLine1).equals(text(address, "addr_line_1")) || !Util.trimedt(edtAddrLine2).equals(text(address, "addr_line_2"))
				|| !Util.trimedt(edtCity).equals(text(city, "c")) || !Util.trimedt(edtDistrict).equals(text(city, "d"))
				|| !Util.trimedt(edtState).equals(text(city, "s"))) {
			Source officeCity = new Source();
			officeCity.setC(Util.trimedt(edtCity));
			officeCity.setD(Util.trimedt(edtDistrict));
			officeCity.setS(Util.trimedt(edtState));
			OfficeAddressRequest officeAddress = new OfficeAddressRequest();
			officeAddress.setAddr_line_1(Util.trimedt(edtAddrLine1));
			officeAddress.setAddr_line_2(Util.trimedt(edtAddrLine2));
			officeAddress.setCity(officeCity);
			HashMap<String, Object> adressList = new HashMap<String, Object>();
			adressList.put("office_address", officeAddress);
			update(networkService.updateOfficeAddress(userId, jwt, adressList));
		}
	}

	/** Sends one update; once the last one is answered, the profile is fetched again. */
	private void update(Call<UserApiResponse> call) {
		// Raised as each call starts, so all the calls from one save are counted together.
		pendingUpdates++;
		// The overlay stays up until the reload in getUserServer answers and hides it.
		progressFull.setVisibility(View.VISIBLE);
		call.enqueue(new Callback<UserApiResponse>() {
			@Override
			public void onResponse(Response<UserApiResponse> response, Retrofit retrofit) {
				// The body is read only for code 200, since other codes carry their text in
				// errorBody.
				if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("OK")) {
					CToast.show(appContext, R.string.profile_updated, Toast.LENGTH_LONG);
				} else {
					LoginActivity.showError(appContext, response);
				}
				// Called on success and failure alike, so the count returns to zero.
				updateAnswered();
			}

			@Override
			public void onFailure(Throwable t) {
				CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
				updateAnswered();
			}
		});
	}

	private void updateAnswered() {
		// Three changed fields give three calls; whichever answer comes third brings the count to
		// 0 and reloads once. With nothing changed, no call is made and no reload happens.
		if (--pendingUpdates == 0) {
			getUserServer();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or another request code is ignored.
		if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
			// The DATA column holds the picked image's file path.
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// The picked item is queried for that one column, and its first row is read.
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			cursor.moveToFirst();
			String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			cursor.close();
			profilePictureUpload(filePath);
		}
	}

	private void profilePictureUpload(String filePath) {
		// The path becomes a file URI, the form in which getMimeType and compressImage receive it
		// here.
		String uri = Uri.fromFile(new File(filePath)).toString();
		String mimeType = Util.getMimeType(uri);
		// A file whose extension gives no MIME type stops before any request.
		if (mimeType == null) {
			CToast.show(appContext, R.string.file_not_proper_extension, Toast.LENGTH_LONG);
			return;
		}
		// The load toast is ended with success or error on every callback path.
		loadtoast = Util.showLoadToast(appContext, R.string.uploading_profile_pic);
		ProfileImageUploadService service = ServiceGenerator.createService(ProfileImageUploadService.class);
		// The compressed file at the path compressImage returns is uploaded, not the picked
		// original.
		File filetobeuploaded = new File(ImageFunctionsClass.compressImage(uri, appContext));
		RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), filetobeuploaded);
		Call<UploadFileApiResponse> call = service.upload(PreferenceManager.getStringPreferences(appContext, Constant.USER_ID),
				PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN), requestBody);
		call.enqueue(new Callback<UploadFileApiResponse>() {
			@Override
			public void onResponse(Response<UploadFileApiResponse> response, Retrofit retrofit) {
				// Success is judged by a body with a user, not by the status code.
				if (response.body() != null && response.body().getUser() != null) {
					loadtoast.success();
					// The returned picture name replaces the stored one, which showProfilePicture
					// builds the URL from.
					PreferenceManager.setStringPreference(appContext, Constant.USER_PROFILE_PIC, response.body().getUser().getProfileImg());
					showProfilePicture();
					CToast.show(appContext, R.string.profile_pic_upload_success, Toast.LENGTH_LONG);
				} else {
					loadtoast.error();
					LoginActivity.showError(appContext, response);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				loadtoast.error();
				CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
			}
		});
	}

	/** Shows the stored picture here and in the drawer's header, when the drawer is open. */
	private void showProfilePicture() {
		String profilePic = PreferenceManager.getStringPreferences(appContext, Constant.USER_PROFILE_PIC);
		// With no stored name nothing is loaded, and the image views stay as they are.
		if (profilePic.length() == 0) {
			return;
		}
		// Only spaces are escaped: a stored name with a space gets %20 in the URL, and other
		// characters pass unchanged.
		String url = ("https://app-server.example:3000/api/file/" + profilePic).replace(" ", "%20");
		imageLoader.displayImage(url, (ImageView) findViewById(R.id.imgvwProfilePD), options);
		// The drawer's picture is a static view, skipped when null.
		if (DrawerHomeActivity.imgvwprofileImage != null) {
			imageLoader.displayImage(url, DrawerHomeActivity.imgvwprofileImage, options);
		}
	}

	private static JsonObject object(JsonObject object, String key) {
		JsonElement value = object.get(key);
		// The empty object returned is new and is not added to the parent.
		return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		// Missing and JSON null both give empty text, which keeps the equals checks in saveProfile
		// from failing.
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			// Reverse transition, as on Back.
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	private void setActionBar() {
		mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		// The default title is hidden; the header text view shows the heading instead.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_activity_profile_details);
	}
}
