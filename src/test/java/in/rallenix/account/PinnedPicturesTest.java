/*
 * Pins two generated drawable ids. The R constants must keep the given hex values, and the same
 * ids written in decimal must still load a drawable from resources.
 */
package in.rallenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import in.rallenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedPicturesTest {

    /** The default pictures that DrawerHomeActivity and two adapters load keep their ids (2130837729, 2130837730). */
    @Test
    public void defaultUserPicturesLoadByTheirPinnedIds() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(0x7f0200e1, R.drawable.ico_user);
        assertEquals(0x7f0200e2, R.drawable.ico_user_invert);
        // Loading by literal number rather than by R constant is what shows that code using these
        // fixed ids still resolves a picture.
        assertNotNull(resources.getDrawable(2130837729));
        assertNotNull(resources.getDrawable(2130837730));
    }
}
