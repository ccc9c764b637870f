/*
 * Looks up the progress overlay in the fragment's inflated view and stores it in the fragment's
 * field on bind, then clears that field on unbind so no view is held once the view is gone.
 */
package in.rallenix.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MyAdvertisementFragment$$ViewBinder<T extends in.rallenix.fragments.MyAdvertisementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.rl_progressbar, "field 'progresslayout'");
    target.progresslayout = finder.castView(view, R.id.rl_progressbar, "field 'progresslayout'");
  }

  @Override public void unbind(T target) {
    target.progresslayout = null;
  }
}
