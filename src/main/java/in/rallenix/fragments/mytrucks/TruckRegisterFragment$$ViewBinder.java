/*
 * ButterKnife binder for TruckRegisterFragment, run by ButterKnife.bind: bind looks up the
 * fragment's two progress layouts by id and stores them in its fields, and unbind sets both fields
 * back to null.
 */
package in.rallenix.fragments.mytrucks;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;

public class TruckRegisterFragment$$ViewBinder<T extends in.rallenix.fragments.mytrucks.TruckRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.progresscircle, "field 'progressMini'");
    target.progressMini = finder.castView(view, R.id.progresscircle, "field 'progressMini'");
    view = finder.findRequiredView(source, R.id.rl_progressbar, "field 'progressFull'");
    target.progressFull = finder.castView(view, R.id.rl_progressbar, "field 'progressFull'");
  }

  @Override public void unbind(T target) {
    target.progressMini = null;
    target.progressFull = null;
  }
}
