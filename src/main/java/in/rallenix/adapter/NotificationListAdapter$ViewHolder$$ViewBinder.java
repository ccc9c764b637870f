/*
 * Looks up the title, description and row views of a notification item from the source by resource
 * id, casts them, and stores them in the holder's fields. unbind clears the same three fields so
 * that the holder no longer points at those views.
 */
package in.rallenix.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted field name is used in its error
    // message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (CustomTextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (CustomTextView) finder.castView(view, R.id.description, "field 'description'");
    // The row container's id is notificationRow but the field is notificationRL, so a rename must
    // change both.
    view = finder.findRequiredView(source, R.id.notificationRow, "field 'notificationRL'");
    target.notificationRL = (RelativeLayout) finder.castView(view, R.id.notificationRow, "field 'notificationRL'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.description = null;
    target.notificationRL = null;
  }
}
