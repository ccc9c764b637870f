/*
 * Connects the rejected-bookings fragment's swipe-refresh container and list to its layout.
 * findRequiredView fails if either id is missing. The list field rejbookingRecyclerView is bound
 * to the id bookingRecyclerView. unbind clears both fields.
 */
package in.rallenix.fragments.booking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomRecyclerView;

public class RejectedBookingsFragment$$ViewBinder<T extends RejectedBookingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshBookings, "field 'refreshBookings'");
    target.refreshBookings = finder.castView(view, R.id.refreshBookings, "field 'refreshBookings'");
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'rejbookingRecyclerView'");
    target.rejbookingRecyclerView = finder.castView(view, R.id.bookingRecyclerView, "field 'rejbookingRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshBookings = null;
    target.rejbookingRecyclerView = null;
  }
}
