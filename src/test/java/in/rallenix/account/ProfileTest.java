/*
 * Walks the profile screen opened from the drawer header. The fields are filled from the server,
 * an invalid email is refused on the device, and valid edits are saved both to the server and to
 * preferences. A new picture chosen from the gallery provider is then uploaded, recorded in
 * preferences and on the server, and picked up by the drawer's image view. Each await polls for
 * work the app finishes asynchronously.
 */
package in.rallenix.account;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import in.rallenix.Constant.Constant;
import in.rallenix.GalleryProvider;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.ProfileDetailsActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void showsAndChangesTheProfile() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        JsonObject answer = TestSupport.newUser("transporter", "Meena Iyer");
        TestSupport.signIn(answer);
        final String path = "/api/users/" + answer.getAsJsonObject("user").get("_id").getAsString();
        final String token = answer.get("token").getAsString();
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.list_slidermenu);
        ((HeaderViewListAdapter) drawer.getAdapter()).getView(0, null, drawer).performClick();
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.txtOwnerNamePD);
        // The name appears only after the profile request completes, so it is awaited. The email
        // check right after relies on the same load.
        await(() -> name.getText().toString().equals("Meena Iyer"));
        assertEquals("meena.iyer@mail.example", field(profile, R.id.edtEmailPD).getText().toString());

        field(profile, R.id.edtEmailPD).setText("meena@iyer");
        profile.findViewById(R.id.btnSavePD).performClick();
        // This address fails the screen's email check, reported by toast. The valid address used
        // next differs only by a domain suffix.
        assertEquals(app.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());

        field(profile, R.id.edtEmailPD).setText("meena@iyer.example");
        field(profile, R.id.edtCompanyNamePD).setText("Iyer Logistics");
        field(profile, R.id.edtAlternateNoPD).setText("9123456789");
        field(profile, R.id.edtAddrLine1PD).setText("12 MG Road");
        field(profile, R.id.edtCityPD).setText("Pune");
        profile.findViewById(R.id.btnSavePD).performClick();
        // The save counts as done once the server record has an office_address. The company name
        // preference is awaited separately rather than assumed to follow.
        await(() -> TestSupport.call("GET", path, token, null).getAsJsonObject("user").has("office_address"));
        await(() -> "Iyer Logistics".equals(PreferenceManager.getStringPreferences(app, Constant.USER_COMPANY_NAME)));
        JsonObject user = TestSupport.call("GET", path, token, null).getAsJsonObject("user");
        assertEquals("meena@iyer.example", user.get("email").getAsString());
        // The alternate number typed as text is stored by the server as a number, and the city
        // sits under office_address.city.c.
        assertEquals(9123456789L, user.get("alternate_no").getAsLong());
        assertEquals("Pune", user.getAsJsonObject("office_address").getAsJsonObject("city").get("c").getAsString());

        GalleryProvider.serve(app.getCacheDir());
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        profile.findViewById(R.id.imgvwProfilePD).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // The image click starts the gallery pick. Answering it with PICTURE sets off the upload,
        // whose file name ends up in the preference.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(GalleryProvider.PICTURE));
        await(() -> PreferenceManager.getStringPreferences(app, Constant.USER_PROFILE_PIC).length() > 0);
        String picture = PreferenceManager.getStringPreferences(app, Constant.USER_PROFILE_PIC);
        // The preference and the server's profile_img must hold the same file name.
        assertEquals(picture, TestSupport.call("GET", path, token, null).getAsJsonObject("user").get("profile_img").getAsString());
        // the drawer's picture is loading the new file, or has loaded it into the memory cache
        String url = "https://app-server.example:3000/api/file/" + picture;
        // Either state is accepted because the load may already be over. While the view is still
        // loading, its URI only has to start with the file URL. With no load in progress, that URL
        // must have a bitmap in the loader's memory cache. imgvwprofileImage is read as a static
        // field of DrawerHomeActivity.
        await(() -> {
            String loading = ImageLoader.getInstance().getLoadingUriForView(DrawerHomeActivity.imgvwprofileImage);
            return loading != null ? loading.startsWith(url)
                    : !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty();
        });
    }

    /**
     * Finds a view by id and casts it; the cast fails if the id names a view that is not an
     * EditText.
     */
    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }
}
