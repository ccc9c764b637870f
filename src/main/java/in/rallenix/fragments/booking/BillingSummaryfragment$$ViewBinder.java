/*
 * Connects the two amount EditText fields of BillingSummaryfragment to their views by id. Binding
 * fails with the field name in the message if either view is missing from the layout. Unbinding
 * clears both references so the fragment stops holding the views.
 */
package in.rallenix.fragments.booking;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import in.rallenix.R;

public class BillingSummaryfragment$$ViewBinder<T extends BillingSummaryfragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amountToPay, "field 'amounttopay'");
    target.amounttopay = finder.castView(view, R.id.amountToPay, "field 'amounttopay'");
    view = finder.findRequiredView(source, R.id.reenteramountToPay, "field 'confirmamounttopay'");
    target.confirmamounttopay = finder.castView(view, R.id.reenteramountToPay, "field 'confirmamounttopay'");
  }

  @Override public void unbind(T target) {
    target.amounttopay = null;
    target.confirmamounttopay = null;
  }
}
