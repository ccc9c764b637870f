/*
 * Drives the intro slide screen under Robolectric. It checks that the pager holds three slides and
 * that the first and third slide titles are rendered once the pager has paged to them. It then
 * checks that the login and register buttons each start the matching activity.
 */
package in.rallenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import in.rallenix.R;
import in.rallenix.activities.AppIntroSlideActivity;
import in.rallenix.activities.LoginActivity;
import in.rallenix.activities.UserSelectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void slidesLeadToLoginAndRegistration() {
        AppIntroSlideActivity activity = Robolectric.buildActivity(AppIntroSlideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerIntro);

        // The adapter count covers every slide. The pager's children are only the pages it has
        // built so far, which is why the third title is checked only after paging.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(slideTitles(pager).contains(activity.getString(R.string.intro_title_1)));
        // Jumping to index 2 without a smooth scroll, then idling the main looper, makes the pager
        // build the third page, so its title shows up among the children that slideTitles reads.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(slideTitles(pager).contains(activity.getString(R.string.intro_title_3)));

        activity.findViewById(R.id.btnLoginIntro).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the registration start.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnRegisterIntro).performClick();
        assertEquals(UserSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects the title text of each page the pager currently holds as a child, not of every
     * slide. Each child must contain a txtIntroTitle view, or the chained call throws.
     */
    private static List<String> slideTitles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.txtIntroTitle)).getText().toString());
        }
        return titles;
    }
}
