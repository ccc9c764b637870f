/*
 * Finds the notification list and the swipe-to-refresh container in the fragment's view and
 * assigns both fields on bind; unbind sets them back to null. Each lookup is required, so a layout
 * lacking either id fails binding, and the quoted field name appears in the error.
 */
package in.rallenix.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;

public class UserNotificationFragment$$ViewBinder<T extends in.rallenix.fragments.UserNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notificationList, "field 'notificationRecyclerView'");
    target.notificationRecyclerView = finder.castView(view, R.id.notificationList, "field 'notificationRecyclerView'");
    view = finder.findRequiredView(source, R.id.layoutRefresh, "field 'refreshNotifications'");
    target.refreshNotifications = finder.castView(view, R.id.layoutRefresh, "field 'refreshNotifications'");
  }

  @Override public void unbind(T target) {
    target.notificationRecyclerView = null;
    target.refreshNotifications = null;
  }
}
