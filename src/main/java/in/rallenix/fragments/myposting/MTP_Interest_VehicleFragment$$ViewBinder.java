/*
 * Connects the five views of the vehicle layout to MTP_Interest_VehicleFragment. bind finds each
 * required id in the source view, casts it to the field's type and assigns it, and unbind sets the
 * same five fields back to null. The fragment's ButterKnife.bind call leads here, so it must run
 * before the fields are used.
 */
package in.rallenix.fragments.myposting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MTP_Interest_VehicleFragment$$ViewBinder<T extends in.rallenix.fragments.myposting.MTP_Interest_VehicleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws here with the quoted field description, so the layout has to contain
        // all five ids.
        view = finder.findRequiredView(source, R.id.vehicle_person, "field 'vehicle_person'");
        target.vehicle_person = finder.castView(view, R.id.vehicle_person, "field 'vehicle_person'");
        view = finder.findRequiredView(source, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
        target.vehicle_person_contact = finder.castView(view, R.id.vehicle_person_contact, "field 'vehicle_person_contact'");
        view = finder.findRequiredView(source, R.id.vehicle_person_company, "field 'vehicle_person_company'");
        target.vehicle_person_company = finder.castView(view, R.id.vehicle_person_company, "field 'vehicle_person_company'");
        view = finder.findRequiredView(source, R.id.vehicle_person_email, "field 'vehicle_person_email'");
        target.vehicle_person_email = finder.castView(view, R.id.vehicle_person_email, "field 'vehicle_person_email'");
        view = finder.findRequiredView(source, R.id.callVehicle, "field 'callVehicle'");
        // callVehicle is cast to the field's ImageView type; a differently typed view with this id
        // fails the cast.
        target.callVehicle = finder.castView(view, R.id.callVehicle, "field 'callVehicle'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any method call through these fields throws NullPointerException until
        // bind runs again.
        target.vehicle_person = null;
        target.vehicle_person_contact = null;
        target.vehicle_person_company = null;
        target.vehicle_person_email = null;
        target.callVehicle = null;
    }
}
