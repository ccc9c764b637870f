/*
 * Drives the Buy GPS screen from the drawer against the server. It waits for the picture pager to
 * get its adapter and for the first picture's bitmap, then checks the feature rows and the price.
 * It taps enquire and waits for the thank-you toast, then pauses and resumes the home screen to
 * check the reload. Each step polls with await because the screen fills itself from network
 * answers.
 */
package in.rallenix.board;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Buy GPS: the device's pictures, features and price, and the enquiry. */
@RunWith(RobolectricTestRunner.class)
public class BuyGpsTest {

    @Test
    public void galleryFeaturesPriceAndEnquiry() {
        TestSupport.signIn("truck_owner", "Gps Buyer");
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(6, -1);
        View screen = TestSupport.shown(home.get()).getView();
        ViewPager gallery = screen.findViewById(R.id.viewPagerGPSImages);
        // The adapter is set only once the details arrive, so the count check has to wait for it.
        await(() -> gallery.getAdapter() != null);
        assertEquals(2, gallery.getAdapter().getCount());
        CirclePageIndicator indicator = screen.findViewById(R.id.indicator_gpsimages);
        assertNotNull(indicator);

        // The server's pictures are 64 x 64 squares.
        ImageView picture = gallery.getChildAt(0).findViewById(R.id.imgGallery);
        // A drawable can be in place before the downloaded bitmap is, so the wait checks the
        // bitmap's width of 64, not only the drawable's type.
        await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        LinearLayout features = screen.findViewById(R.id.layout_feature_list);
        assertEquals(3, features.getChildCount());
        assertEquals("Live truck tracking", ((TextView) features.getChildAt(0).findViewById(R.id.txtfeature)).getText().toString());
        assertEquals("4999", ((TextView) screen.findViewById(R.id.price)).getText().toString());

        screen.findViewById(R.id.enquirebtn).performClick();
        await(() -> "Thank you, our team will call you about the GPS device.".equals(ShadowToast.getTextOfLatestToast()));

        // Coming back to the screen loads the details again, without doubling the features.
        home.pause().resume();
        // The progress bar going back to GONE marks the end of the second load. Three rows
        // afterwards, not six, shows that the old feature rows were replaced rather than appended
        // to.
        await(() -> screen.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        assertEquals(3, features.getChildCount());
    }
}
