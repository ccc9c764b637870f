/*
 * Binds the five annotated views of the vehicle interest fragment from a source view into its
 * package-visible fields, and clears them again. ButterKnife.bind in the fragment drives bind,
 * which looks up each id with findRequiredView (this fails when the id is absent from the layout)
 * and casts the found view to the field's type. unbind sets the same five fields back to null.
 */
package in.rallenix.fragments.myposting;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MLP_Interest_VehicleFragment$$ViewBinder<T extends MLP_Interest_VehicleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vehicle_person, "field 'vehicle_person'");
    target.vehicle_person = finder.castView(view, R.id.vehicle_person, "field 'vehicle_person'");
    view = finder.findRequiredView(source, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
    target.vehicle_person_contact = finder.castView(view, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
    view = finder.findRequiredView(source, R.id.vehicle_person_company, "field 'vehicle_person_company'");
    target.vehicle_person_company = finder.castView(view, R.id.vehicle_person_company, "field 'vehicle_person_company'");
    view = finder.findRequiredView(source, R.id.vehicle_person_email, "field 'vehicle_person_email'");
    target.vehicle_person_email = finder.castView(view, R.id.vehicle_person_email, "field 'vehicle_person_email'");
    view = finder.findRequiredView(source, R.id.callVehicle, "field 'callVehicle'");
    target.callVehicle = finder.castView(view, R.id.callVehicle, "field 'callVehicle'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment keeps no references to views of a layout
   * that is gone; a field added to bind but not here would keep its stale view.
   */
  @Override public void unbind(T target) {
    target.vehicle_person = null;
    target.vehicle_person_contact = null;
    target.vehicle_person_company = null;
    target.vehicle_person_email = null;
    target.callVehicle = null;
  }
}
