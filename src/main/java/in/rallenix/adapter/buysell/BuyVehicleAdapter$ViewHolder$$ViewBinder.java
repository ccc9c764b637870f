/*
 * Connects the five TextView fields of a BuyVehicleAdapter row holder to views looked up by id in
 * a row, and releases them again. bind must run before the holder's fields are read, and unbind
 * clears the same five fields.
 */
package in.rallenix.adapter.buysell;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.rallenix.R;

public class BuyVehicleAdapter$ViewHolder$$ViewBinder<T extends BuyVehicleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the view up in source by id, and castView
   * converts it to the field's type. The quoted text names the field in the message ButterKnife
   * reports when a lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vehicle_model, "field 'vehicle_model'");
    target.vehicle_model = finder.castView(view, R.id.vehicle_model, "field 'vehicle_model'");
    view = finder.findRequiredView(source, R.id.vehicle_type, "field 'vehicle_type'");
    target.vehicle_type = finder.castView(view, R.id.vehicle_type, "field 'vehicle_type'");
    view = finder.findRequiredView(source, R.id.vehicle_price, "field 'vehicle_price'");
    target.vehicle_price = finder.castView(view, R.id.vehicle_price, "field 'vehicle_price'");
    view = finder.findRequiredView(source, R.id.vehicle_location, "field 'vehicle_location'");
    target.vehicle_location = finder.castView(view, R.id.vehicle_location, "field 'vehicle_location'");
    // The id vehicle_availaible_date fills the field vehicle_available_date.
    view = finder.findRequiredView(source, R.id.vehicle_availaible_date, "field 'vehicle_available_date'");
    target.vehicle_available_date = finder.castView(view, R.id.vehicle_availaible_date, "field 'vehicle_available_date'");
  }

  /**
   * Sets all five fields to null, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.vehicle_model = null;
    target.vehicle_type = null;
    target.vehicle_price = null;
    target.vehicle_location = null;
    target.vehicle_available_date = null;
  }
}
