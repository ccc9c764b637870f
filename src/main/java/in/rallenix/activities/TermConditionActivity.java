/*
 * Shows the terms-and-conditions layout under a toolbar whose back arrow, like the system Back
 * key, closes the screen with a reverse slide animation.
 */
package in.rallenix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

/**
 * The terms and conditions of the app, opened from the drawer.
 */
public class TermConditionActivity extends AppCompatActivity {
	private Context appContext;
	private Toolbar mToolbar;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// The saved language is applied before the layout is inflated, so its text appears in that
		// language.
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_term_condition);
		// This entering animation pairs with the left_to_right and right_to_left pair used when
		// the screen is left.
		overridePendingTransition(R.anim.enter, R.anim.exit);
		setActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's back arrow arrives as android.R.id.home; any other item goes to the
		// default handling.
		case android.R.id.home:
			this.finish();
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
		// The built-in title is hidden; the heading is shown through the toolbar's txtHeading view
		// instead.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
		((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.title_activity_term_condition);
	}
}
