/*
 * Connects the interest-summary fragment's annotated fields to the views in its inflated layout,
 * and releases them. bind finds each required view by id under the source, casts it to the field's
 * type and assigns it. unbind nulls the same fourteen fields. The fields come in seven pairs, each
 * a row container and the text view inside it, and the fragment either fills the text or hides the
 * row.
 */
package in.rallenix.fragments.myposting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MLP_Interest_SummaryFragment$$ViewBinder<T extends MLP_Interest_SummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is missing from the layout, so the fragment's layout must contain
   * all fourteen views. The quoted field name appears in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The postingId field is bound to the txtPostingid id; the field name and the id differ, and
    // both must stay in step with the fragment's @Bind annotation.
    view = finder.findRequiredView(source, R.id.txtPostingid, "field 'postingId'");
    target.postingId = finder.castView(view, R.id.txtPostingid, "field 'postingId'");
    view = finder.findRequiredView(source, R.id.rl_postingId, "field 'rl_postingId'");
    target.rl_postingId = finder.castView(view, R.id.rl_postingId, "field 'rl_postingId'");
    view = finder.findRequiredView(source, R.id.rl_bookingID, "field 'rl_bookingID'");
    target.rl_bookingID = finder.castView(view, R.id.rl_bookingID, "field 'rl_bookingID'");
    view = finder.findRequiredView(source, R.id.txtBookingid, "field 'txtBookingid'");
    target.txtBookingid = finder.castView(view, R.id.txtBookingid, "field 'txtBookingid'");
    view = finder.findRequiredView(source, R.id.rl_status, "field 'rl_status'");
    target.rl_status = finder.castView(view, R.id.rl_status, "field 'rl_status'");
    view = finder.findRequiredView(source, R.id.txtstatus, "field 'txtstatus'");
    target.txtstatus = finder.castView(view, R.id.txtstatus, "field 'txtstatus'");
    view = finder.findRequiredView(source, R.id.rl_postType, "field 'rl_postType'");
    target.rl_postType = finder.castView(view, R.id.rl_postType, "field 'rl_postType'");
    view = finder.findRequiredView(source, R.id.postType, "field 'postType'");
    target.postType = finder.castView(view, R.id.postType, "field 'postType'");
    view = finder.findRequiredView(source, R.id.rl_scheduledate, "field 'rl_scheduledate'");
    target.rl_scheduledate = finder.castView(view, R.id.rl_scheduledate, "field 'rl_scheduledate'");
    view = finder.findRequiredView(source, R.id.scheduleddate, "field 'scheduleddate'");
    target.scheduleddate = finder.castView(view, R.id.scheduleddate, "field 'scheduleddate'");
    view = finder.findRequiredView(source, R.id.rl_source, "field 'rl_source'");
    target.rl_source = finder.castView(view, R.id.rl_source, "field 'rl_source'");
    view = finder.findRequiredView(source, R.id.txtsource, "field 'txtsource'");
    target.txtsource = finder.castView(view, R.id.txtsource, "field 'txtsource'");
    view = finder.findRequiredView(source, R.id.rl_destination, "field 'rl_destination'");
    target.rl_destination = finder.castView(view, R.id.rl_destination, "field 'rl_destination'");
    view = finder.findRequiredView(source, R.id.txtdestination, "field 'txtdestination'");
    target.txtdestination = finder.castView(view, R.id.txtdestination, "field 'txtdestination'");
  }

  /**
   * Clearing these fields lets the old view hierarchy be released. Any later access from the
   * fragment reads null.
   */
  @Override public void unbind(T target) {
    target.postingId = null;
    target.rl_postingId = null;
    target.rl_bookingID = null;
    target.txtBookingid = null;
    target.rl_status = null;
    target.txtstatus = null;
    target.rl_postType = null;
    target.postType = null;
    target.rl_scheduledate = null;
    target.scheduleddate = null;
    target.rl_source = null;
    target.txtsource = null;
    target.rl_destination = null;
    target.txtdestination = null;
  }
}
