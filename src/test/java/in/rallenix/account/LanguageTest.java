/*
 * Checks that choosing English on the language screen saves "en" under the "language" preference
 * and starts the intro slides.
 */
package in.rallenix.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import in.rallenix.R;
import in.rallenix.activities.AppIntroSlideActivity;
import in.rallenix.activities.LanguageActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void pickingEnglishStoresItAndOpensTheIntro() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        activity.findViewById(R.id.rb_english).performClick();

        // The preference is read straight after the click with no looper idle, so the choice must
        // be stored within the click handling itself.
        assertEquals("en", PreferenceManager.getLangPreferences(activity, "language"));
        assertEquals(AppIntroSlideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
