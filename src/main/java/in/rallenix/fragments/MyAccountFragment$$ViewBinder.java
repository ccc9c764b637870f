/*
 * Fills the two language RadioButton fields of a MyAccountFragment by id through ButterKnife,
 * using findRequiredView so a missing view fails with the field name in its message; unbind nulls
 * both fields.
 */
package in.rallenix.fragments;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MyAccountFragment$$ViewBinder<T extends in.rallenix.fragments.MyAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbenglish, "field 'radiobuttonenglish'");
    target.radiobuttonenglish = finder.castView(view, R.id.rbenglish, "field 'radiobuttonenglish'");
    view = finder.findRequiredView(source, R.id.rbhindi, "field 'radiobuttonhindi'");
    target.radiobuttonhindi = finder.castView(view, R.id.rbhindi, "field 'radiobuttonhindi'");
  }

  @Override public void unbind(T target) {
    target.radiobuttonenglish = null;
    target.radiobuttonhindi = null;
  }
}
