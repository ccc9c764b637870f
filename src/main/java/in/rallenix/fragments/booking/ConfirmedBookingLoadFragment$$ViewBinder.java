/*
 * Copies the views of ConfirmedBookingLoadFragment's load-details layout into its fields. bind
 * finds each required view in the source by resource id and casts it to the field's type, and
 * unbind sets the same eight fields back to null. The fragment's ButterKnife.bind(this, rootView)
 * call is what runs bind.
 */
package in.rallenix.fragments.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class ConfirmedBookingLoadFragment$$ViewBinder<T extends in.rallenix.fragments.booking.ConfirmedBookingLoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.material, "field 'material'");
    target.material = finder.castView(view, R.id.material, "field 'material'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    // Ids and field names differ here: R.id.contact fills contactPerson and, below,
    // R.id.callVehicle fills callvehicle, so a rename must be made on both sides.
    view = finder.findRequiredView(source, R.id.contact, "field 'contactPerson'");
    target.contactPerson = finder.castView(view, R.id.contact, "field 'contactPerson'");
    view = finder.findRequiredView(source, R.id.contactNo, "field 'contactNo'");
    target.contactNo = finder.castView(view, R.id.contactNo, "field 'contactNo'");
    view = finder.findRequiredView(source, R.id.contactPersonCompnay, "field 'contactPersonCompnay'");
    target.contactPersonCompnay = finder.castView(view, R.id.contactPersonCompnay, "field 'contactPersonCompnay'");
    view = finder.findRequiredView(source, R.id.callVehicle, "field 'callvehicle'");
    target.callvehicle = finder.castView(view, R.id.callVehicle, "field 'callvehicle'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.weightRL, "field 'weightRL'");
    target.weightRL = finder.castView(view, R.id.weightRL, "field 'weightRL'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the target's references to the views, so this list has to match
    // the fields assigned in bind.
    target.material = null;
    target.weight = null;
    target.contactPerson = null;
    target.contactNo = null;
    target.contactPersonCompnay = null;
    target.callvehicle = null;
    target.email = null;
    target.weightRL = null;
  }
}
