/*
 * Looks up five views by id in a source view and stores them in the matching fields of a
 * BookingVehicleDetailsFragment, then nulls those fields again on unbind. The fragment's fields
 * can only be used between these two calls. Each lookup is required: ButterKnife throws when the
 * id is missing from the layout, and castView checks the found view against the field's type.
 */
package in.rallenix.fragments.booking;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class BookingVehicleDetailsFragment$$ViewBinder<T extends in.rallenix.fragments.booking.BookingVehicleDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast in turn, always under the same id and field description, so
    // an error names the exact field.
    view = finder.findRequiredView(source, R.id.vehicle_person, "field 'vehicle_person'");
    target.vehicle_person = finder.castView(view, R.id.vehicle_person, "field 'vehicle_person'");
    view = finder.findRequiredView(source, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
    target.vehicle_person_contact = finder.castView(view, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
    view = finder.findRequiredView(source, R.id.vehicle_person_email, "field 'vehicle_person_email'");
    target.vehicle_person_email = finder.castView(view, R.id.vehicle_person_email, "field 'vehicle_person_email'");
    view = finder.findRequiredView(source, R.id.callVehicle, "field 'callVehicle'");
    target.callVehicle = finder.castView(view, R.id.callVehicle, "field 'callVehicle'");
    view = finder.findRequiredView(source, R.id.vehicle_person_company, "field 'vehicle_person_company'");
    target.vehicle_person_company = finder.castView(view, R.id.vehicle_person_company, "field 'vehicle_person_company'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all five fields drops the references to the views, so a stale view cannot be
    // touched through the fragment.
    target.vehicle_person = null;
    target.vehicle_person_contact = null;
    target.vehicle_person_email = null;
    target.callVehicle = null;
    target.vehicle_person_company = null;
  }
}
