/*
 * Finds the refresh layout and the list view in the source by id and assigns them, cast to their
 * field types, to the target activity's fields. Unbinding sets both fields back to null.
 */
package in.rallenix.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomRecyclerView;

public class RejectedBookingActivity$$ViewBinder<T extends RejectedBookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if either id is missing from the layout or its view has the wrong type.
    view = finder.findRequiredView(source, R.id.refreshBookings, "field 'refreshBookings'");
    target.refreshBookings = (SwipeRefreshLayout) finder.castView(view, R.id.refreshBookings, "field 'refreshBookings'");
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
    target.bookingRecyclerView = (CustomRecyclerView) finder.castView(view, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshBookings = null;
    target.bookingRecyclerView = null;
  }
}
