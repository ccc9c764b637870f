/*
 * Lets the user pick Hindi or English. Tapping either radio button stores "hi" or "en" under the
 * "language" preference, applies that locale through Util.setLocale and opens the intro slides.
 * Both opening and closing this screen use custom slide animations.
 */
package in.rallenix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import in.rallenix.R;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

public class LanguageActivity extends Activity implements View.OnClickListener {

    private RadioButton rbHindi, rbEnglish;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        overridePendingTransition(R.anim.enter,R.anim.exit);
        appContext = this;
        initComponents();
    }

    private void initComponents() {
        rbHindi = (RadioButton) findViewById(R.id.rb_hindi);
        rbEnglish = (RadioButton) findViewById(R.id.rb_english);
        rbHindi.setOnClickListener(this);
        rbEnglish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The stored value is read back before it is applied, so the locale comes from the saved
        // preference. The intro screen is started on every click, and this activity is not
        // finished, so it stays beneath the intro screen.
        if (rbHindi.isChecked()) {
            PreferenceManager.setLangPreference(appContext, "language", "hi");
            Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        } else if (rbEnglish.isChecked()) {
            PreferenceManager.setLangPreference(appContext, "language", "en");
            Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        }

        startActivity(new Intent(appContext, AppIntroSlideActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the reverse slide animation takes the place of the default
        // closing transition.
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }
}
