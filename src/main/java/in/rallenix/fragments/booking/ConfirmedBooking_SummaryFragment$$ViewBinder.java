/*
 * Copies the views of ConfirmedBooking_SummaryFragment's summary layout into its thirteen
 * annotated fields. bind looks each view up in the source by resource id and casts it to the
 * field's type, and unbind sets the same fields back to null. The row containers that the fragment
 * hides are not bound here; the fragment finds those through its stored root view.
 */
package in.rallenix.fragments.booking;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class ConfirmedBooking_SummaryFragment$$ViewBinder<T extends in.rallenix.fragments.booking.ConfirmedBooking_SummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing from the layout.
    // Several ids differ from their fields: bookingidCBDF fills id, pickUpAddress fills
    // pickUpAddressView and dropLocation fills dropLocationView.
    view = finder.findRequiredView(source, R.id.bookingidCBDF, "field 'id'");
    target.id = finder.castView(view, R.id.bookingidCBDF, "field 'id'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.scheduleddate, "field 'scheduleddate'");
    target.scheduleddate = finder.castView(view, R.id.scheduleddate, "field 'scheduleddate'");
    view = finder.findRequiredView(source, R.id.expprice, "field 'expprice'");
    target.expprice = finder.castView(view, R.id.expprice, "field 'expprice'");
    view = finder.findRequiredView(source, R.id.pickUpAddress, "field 'pickUpAddressView'");
    target.pickUpAddressView = finder.castView(view, R.id.pickUpAddress, "field 'pickUpAddressView'");
    view = finder.findRequiredView(source, R.id.pickUpTime, "field 'pickUpTime'");
    target.pickUpTime = finder.castView(view, R.id.pickUpTime, "field 'pickUpTime'");
    view = finder.findRequiredView(source, R.id.dropLocation, "field 'dropLocationView'");
    target.dropLocationView = finder.castView(view, R.id.dropLocation, "field 'dropLocationView'");
    view = finder.findRequiredView(source, R.id.dropTime, "field 'dropTime'");
    target.dropTime = finder.castView(view, R.id.dropTime, "field 'dropTime'");
    // The field name BookingDate is capitalised, but it is assigned like the others; the fragment
    // fills it only when a booking time is present.
    view = finder.findRequiredView(source, R.id.BookingDate, "field 'BookingDate'");
    target.BookingDate = finder.castView(view, R.id.BookingDate, "field 'BookingDate'");
    view = finder.findRequiredView(source, R.id.offer, "field 'offer'");
    target.offer = finder.castView(view, R.id.offer, "field 'offer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the fragment's references to the inflated views, so adding a
    // bound field means adding it both here and in bind.
    target.id = null;
    target.status = null;
    target.type = null;
    target.source = null;
    target.destination = null;
    target.scheduleddate = null;
    target.expprice = null;
    target.pickUpAddressView = null;
    target.pickUpTime = null;
    target.dropLocationView = null;
    target.dropTime = null;
    target.BookingDate = null;
    target.offer = null;
  }
}
