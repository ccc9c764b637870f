/*
 * Opens the terms screen and checks that its heading and body show exactly the title and terms
 * string resources.
 */
package in.rallenix.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import in.rallenix.R;
import in.rallenix.activities.TermConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void showsTheTerms() {
        TermConditionActivity terms = Robolectric.buildActivity(TermConditionActivity.class).setup().get();

        // Both checks compare whole strings, so any change made to the text when it is displayed
        // would fail them.
        assertEquals(terms.getString(R.string.title_activity_term_condition),
                ((TextView) terms.findViewById(R.id.txtHeading)).getText().toString());
        assertEquals(terms.getString(R.string.terms_conditions_text),
                ((TextView) terms.findViewById(R.id.txtTermsCondition)).getText().toString());
    }
}
