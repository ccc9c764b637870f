/*
 * Binds each of the eleven CustomTextView fields of a RejectedBookingAdapter.ViewHolder to its
 * view in a row, and clears them again. bind looks up every id in the source view with
 * findRequiredView and casts the result to the field's type with castView. unbind sets the same
 * eleven fields back to null. The ButterKnife.bind call in the ViewHolder constructor is what runs
 * this binder.
 */
package in.rallenix.adapter.booking;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class RejectedBookingAdapter$ViewHolder$$ViewBinder<T extends RejectedBookingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description, such as "field 'bookingId'", only appears in the exception that
   * findRequiredView or castView throws. That happens when the row layout lacks the id or the view
   * has another type, so a broken layout fails at bind time rather than with a null field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is consumed by the castView call that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.txtIDRBF, "field 'bookingId'");
    target.bookingId = finder.castView(view, R.id.txtIDRBF, "field 'bookingId'");
    view = finder.findRequiredView(source, R.id.txttypeRBF, "field 'type'");
    target.type = finder.castView(view, R.id.txttypeRBF, "field 'type'");
    view = finder.findRequiredView(source, R.id.txtSourceRBF, "field 'bookingSource'");
    target.bookingSource = finder.castView(view, R.id.txtSourceRBF, "field 'bookingSource'");
    view = finder.findRequiredView(source, R.id.txtDestinationRBF, "field 'bookingDestination'");
    target.bookingDestination = finder.castView(view, R.id.txtDestinationRBF, "field 'bookingDestination'");
    view = finder.findRequiredView(source, R.id.txtExpectedPriceRBF, "field 'bookingExpectedPrice'");
    target.bookingExpectedPrice = finder.castView(view, R.id.txtExpectedPriceRBF, "field 'bookingExpectedPrice'");
    view = finder.findRequiredView(source, R.id.txtadditionaldataRBF, "field 'txtadditionaldataRBF'");
    target.txtadditionaldataRBF = finder.castView(view, R.id.txtadditionaldataRBF, "field 'txtadditionaldataRBF'");
    view = finder.findRequiredView(source, R.id.txtweightRBF, "field 'txtweightRBF'");
    target.txtweightRBF = finder.castView(view, R.id.txtweightRBF, "field 'txtweightRBF'");
    view = finder.findRequiredView(source, R.id.txtpostedbyRBF, "field 'txtpostedbyRBF'");
    target.txtpostedbyRBF = finder.castView(view, R.id.txtpostedbyRBF, "field 'txtpostedbyRBF'");
    view = finder.findRequiredView(source, R.id.txtdateRBF, "field 'txtdateRBF'");
    target.txtdateRBF = finder.castView(view, R.id.txtdateRBF, "field 'txtdateRBF'");
    view = finder.findRequiredView(source, R.id.txtstatusRBF, "field 'status'");
    target.status = finder.castView(view, R.id.txtstatusRBF, "field 'status'");
    view = finder.findRequiredView(source, R.id.txtseedetailsRBF, "field 'seeDetails'");
    target.seeDetails = finder.castView(view, R.id.txtseedetailsRBF, "field 'seeDetails'");
  }

  /**
   * Nulls every field assigned in bind so the holder stops referencing the row's views. Any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.bookingId = null;
    target.type = null;
    target.bookingSource = null;
    target.bookingDestination = null;
    target.bookingExpectedPrice = null;
    target.txtadditionaldataRBF = null;
    target.txtweightRBF = null;
    target.txtpostedbyRBF = null;
    target.txtdateRBF = null;
    target.status = null;
    target.seeDetails = null;
  }
}
