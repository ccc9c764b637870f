/*
 * Looks up the swipe-refresh layout and the booking list view of a ConfirmedBookingFragment by id
 * and stores them in its fields. unbind nulls them again. Both lookups are required, so a layout
 * missing either id throws during bind.
 */
package in.rallenix.fragments.booking;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;

public class ConfirmedBookingFragment$$ViewBinder<T extends in.rallenix.fragments.booking.ConfirmedBookingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshBookings, "field 'refreshBookings'");
    target.refreshBookings = finder.castView(view, R.id.refreshBookings, "field 'refreshBookings'");
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
    target.bookingRecyclerView = finder.castView(view, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshBookings = null;
    target.bookingRecyclerView = null;
  }
}
