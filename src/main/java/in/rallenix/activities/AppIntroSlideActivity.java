/*
 * Shows three intro slides in a pager and sends the user on to login or to choosing a user type
 * for registration. The stored language is applied first and the layout is set after it. The pager
 * adapter builds each slide by position from three parallel resource arrays.
 */
package in.rallenix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

/**
 * The intro slides shown before the user is logged in, with Login and Register
 * (UserSelectionActivity picks the user type first).
 */
public class AppIntroSlideActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Read in parallel by slide position, while getCount uses only the titles, so all three arrays
	 * must stay the same length.
	 */
	private static final int[] SLIDE_IMAGES = {R.drawable.drawable_load, R.drawable.drawable_truck, R.drawable.final_logo};
	private static final int[] SLIDE_TITLES = {R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3};
	private static final int[] SLIDE_TEXTS = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};
	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Runs before setContentView, so whatever it changes is already in place when the layout
		// is inflated.
		Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
		setContentView(R.layout.activity_app_intro_slide);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		((ViewPager) findViewById(R.id.pagerIntro)).setAdapter(new IntroPagerAdapter());
		findViewById(R.id.btnLoginIntro).setOnClickListener(this);
		findViewById(R.id.btnRegisterIntro).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLoginIntro) {
			startActivity(new Intent(appContext, LoginActivity.class));
		} else if (v.getId() == R.id.btnRegisterIntro) {
			startActivity(new Intent(appContext, UserSelectionActivity.class));
		}
	}

	private class IntroPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return SLIDE_TITLES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the slide view itself as the page key, so an identity match
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching and then added once below; attaching here as well would
			// add the view twice.
			View slide = LayoutInflater.from(appContext).inflate(R.layout.item_intro_slide, container, false);
			((ImageView) slide.findViewById(R.id.imgIntroSlide)).setImageResource(SLIDE_IMAGES[position]);
			((CustomTextView) slide.findViewById(R.id.txtIntroTitle)).setText(SLIDE_TITLES[position]);
			((CustomTextView) slide.findViewById(R.id.txtIntroText)).setText(SLIDE_TEXTS[position]);
			container.addView(slide);
			return slide;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned, so the container holds only the
			// pages the pager keeps.
			container.removeView((View) object);
		}
	}
}
