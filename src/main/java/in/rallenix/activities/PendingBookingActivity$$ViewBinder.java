/*
 * Looks up four views in the source by resource id and stores each, cast to its field's type, in
 * the matching field of the target activity, so the activity can use them after binding. The
 * unbind method clears the same four fields.
 */
package in.rallenix.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.customviews.CustomTextView;

public class PendingBookingActivity$$ViewBinder<T extends PendingBookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the layout has no view with this id, and
    // castView fails if the view is not of the field's type; the quoted field name appears in
    // those error messages.
    view = finder.findRequiredView(source, R.id.imgvwLeftNav, "field 'leftNavigation'");
    target.leftNavigation = (ImageView) finder.castView(view, R.id.imgvwLeftNav, "field 'leftNavigation'");
    view = finder.findRequiredView(source, R.id.txtHeading, "field 'txtHeading'");
    target.txtHeading = (CustomTextView) finder.castView(view, R.id.txtHeading, "field 'txtHeading'");
    view = finder.findRequiredView(source, R.id.refreshBookings, "field 'refreshBookings'");
    target.refreshBookings = (SwipeRefreshLayout) finder.castView(view, R.id.refreshBookings, "field 'refreshBookings'");
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
    target.bookingRecyclerView = (CustomRecyclerView) finder.castView(view, R.id.bookingRecyclerView, "field 'bookingRecyclerView'");
  }

  /**
   * Clears each bound field so the activity no longer holds on to the views.
   */
  @Override public void unbind(T target) {
    target.leftNavigation = null;
    target.txtHeading = null;
    target.refreshBookings = null;
    target.bookingRecyclerView = null;
  }
}
