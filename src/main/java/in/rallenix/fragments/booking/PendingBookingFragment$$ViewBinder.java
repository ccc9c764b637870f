/*
 * Copies the refresh layout and the booking list view of a PendingBookingFragment out of the given
 * view tree into its fields, by id, and clears both on unbind. Each lookup is required, so a
 * layout missing either id fails at bind instead of leaving a null field.
 */
package in.rallenix.fragments.booking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomRecyclerView;

public class PendingBookingFragment$$ViewBinder<T extends in.rallenix.fragments.booking.PendingBookingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshBookings, "field 'refreshBookings'");
    target.refreshBookings = (SwipeRefreshLayout) finder.castView(view, R.id.refreshBookings, "field 'refreshBookings'");
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
    target.bookingRecyclerView = (CustomRecyclerView) finder.castView(view, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshBookings = null;
    target.bookingRecyclerView = null;
  }
}
