/*
 * Binds the views of a confirmed-booking row to the fields of ConfirmedBookingAdapter.ViewHolder
 * for ButterKnife, and clears them again. ButterKnife.bind(this, v) in that holder's constructor
 * reaches this class. bind looks each view up by id in the source view, casts it to CustomTextView
 * and stores it. unbind sets the same eleven fields back to null.
 */
package in.rallenix.adapter.booking;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

/**
 * The class lives in the holder's package because the fields it writes have package access; the
 * type bound lets it write those fields on the holder or any subclass.
 */
public class ConfirmedBookingAdapter$ViewHolder$$ViewBinder<T extends in.rallenix.adapter.booking.ConfirmedBookingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing from
    // the row, and castView does the same when the view is not a CustomTextView, so the row layout
    // must hold all eleven ids with that type.
    view = finder.findRequiredView(source, R.id.txtIDCBF, "field 'bookingId'");
    target.bookingId = (CustomTextView) finder.castView(view, R.id.txtIDCBF, "field 'bookingId'");
    view = finder.findRequiredView(source, R.id.txttypeCBF, "field 'type'");
    target.type = (CustomTextView) finder.castView(view, R.id.txttypeCBF, "field 'type'");
    view = finder.findRequiredView(source, R.id.txtSourceCBF, "field 'bookingSource'");
    target.bookingSource = (CustomTextView) finder.castView(view, R.id.txtSourceCBF, "field 'bookingSource'");
    view = finder.findRequiredView(source, R.id.txtDestinationCBF, "field 'bookingDestination'");
    target.bookingDestination = (CustomTextView) finder.castView(view, R.id.txtDestinationCBF, "field 'bookingDestination'");
    view = finder.findRequiredView(source, R.id.txtExpectedPriceCBF, "field 'bookingExpectedPrice'");
    target.bookingExpectedPrice = (CustomTextView) finder.castView(view, R.id.txtExpectedPriceCBF, "field 'bookingExpectedPrice'");
    view = finder.findRequiredView(source, R.id.txtstatusCBF, "field 'status'");
    target.status = (CustomTextView) finder.castView(view, R.id.txtstatusCBF, "field 'status'");
    view = finder.findRequiredView(source, R.id.txtdataMaterialCBF, "field 'txtmaterialCBF'");
    target.txtmaterialCBF = (CustomTextView) finder.castView(view, R.id.txtdataMaterialCBF, "field 'txtmaterialCBF'");
    view = finder.findRequiredView(source, R.id.txtWeightCBF, "field 'txtWeightCBF'");
    target.txtWeightCBF = (CustomTextView) finder.castView(view, R.id.txtWeightCBF, "field 'txtWeightCBF'");
    view = finder.findRequiredView(source, R.id.txtPostedbyCBF, "field 'txtPostedbyCBF'");
    target.txtPostedbyCBF = (CustomTextView) finder.castView(view, R.id.txtPostedbyCBF, "field 'txtPostedbyCBF'");
    view = finder.findRequiredView(source, R.id.txtdateCBF, "field 'txtdateCBF'");
    target.txtdateCBF = (CustomTextView) finder.castView(view, R.id.txtdateCBF, "field 'txtdateCBF'");
    // The adapter attaches the listener that opens the booking details screen to this view.
    view = finder.findRequiredView(source, R.id.txtseedetailsCBF, "field 'seeDetails'");
    target.seeDetails = (CustomTextView) finder.castView(view, R.id.txtseedetailsCBF, "field 'seeDetails'");
  }

  /**
   * Clears every field set in bind, so the holder stops referencing the row's views; a field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.bookingId = null;
    target.type = null;
    target.bookingSource = null;
    target.bookingDestination = null;
    target.bookingExpectedPrice = null;
    target.status = null;
    target.txtmaterialCBF = null;
    target.txtWeightCBF = null;
    target.txtPostedbyCBF = null;
    target.txtdateCBF = null;
    target.seeDetails = null;
  }
}
