/*
 * Fills the eight view fields of a PendingBookingLoadFragment from the given view tree by id, and
 * sets them back to null on unbind. Each view is looked up as required and then cast to the
 * field's type, so a missing id or a view of another type fails during bind. The text passed with
 * each lookup names the field rather than the id, which matters where the two differ.
 */
package in.rallenix.fragments.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class PendingBookingLoadFragment$$ViewBinder<T extends in.rallenix.fragments.booking.PendingBookingLoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material, "field 'material'");
    target.material = (CustomTextView) finder.castView(view, R.id.material, "field 'material'");
    view = finder.findRequiredView(source, R.id.weightRL, "field 'weightRL'");
    target.weightRL = (RelativeLayout) finder.castView(view, R.id.weightRL, "field 'weightRL'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = (CustomTextView) finder.castView(view, R.id.weight, "field 'weight'");
    // The layout id contact feeds the field contactPerson, so a failure message here names
    // contactPerson.
    view = finder.findRequiredView(source, R.id.contact, "field 'contactPerson'");
    target.contactPerson = (CustomTextView) finder.castView(view, R.id.contact, "field 'contactPerson'");
    view = finder.findRequiredView(source, R.id.contactNo, "field 'contactNo'");
    target.contactNo = (CustomTextView) finder.castView(view, R.id.contactNo, "field 'contactNo'");
    view = finder.findRequiredView(source, R.id.contactPersonCompnay, "field 'contactPersonCompnay'");
    target.contactPersonCompnay = (CustomTextView) finder.castView(view, R.id.contactPersonCompnay, "field 'contactPersonCompnay'");
    view = finder.findRequiredView(source, R.id.callVehicle, "field 'callvehicle'");
    target.callvehicle = (ImageView) finder.castView(view, R.id.callVehicle, "field 'callvehicle'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (CustomTextView) finder.castView(view, R.id.email, "field 'email'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so the fragment must not touch them until it binds
    // again.
    target.material = null;
    target.weightRL = null;
    target.weight = null;
    target.contactPerson = null;
    target.contactNo = null;
    target.contactPersonCompnay = null;
    target.callvehicle = null;
    target.email = null;
  }
}
