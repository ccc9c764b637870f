/*
 * Binds the eight @Bind fields of a BookTruckActivity to views found by id in the given source,
 * and sets them back to null on unbind. bind looks up each id with findRequiredView and then casts
 * the view to the field's declared type. The quoted text passed with each id names the field in
 * the finder's error when the view is absent or has the wrong type.
 */
package in.rallenix.activities;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;

public class BookTruckActivity$$ViewBinder<T extends in.rallenix.activities.BookTruckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtPickUpAddress, "field 'edtPickUpAddress'");
    target.edtPickUpAddress = finder.castView(view, R.id.edtPickUpAddress, "field 'edtPickUpAddress'");
    view = finder.findRequiredView(source, R.id.edtDropAddress, "field 'edtDropAddress'");
    target.edtDropAddress = finder.castView(view, R.id.edtDropAddress, "field 'edtDropAddress'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The two spinner ids feed fields with other names, paymentOption and paymentMode, and the
    // message text uses the field name, not the id.
    view = finder.findRequiredView(source, R.id.spinnerPaymentOption, "field 'paymentOption'");
    target.paymentOption = finder.castView(view, R.id.spinnerPaymentOption, "field 'paymentOption'");
    view = finder.findRequiredView(source, R.id.spinnerPaymenttMode, "field 'paymentMode'");
    target.paymentMode = finder.castView(view, R.id.spinnerPaymenttMode, "field 'paymentMode'");
    view = finder.findRequiredView(source, R.id.txtExpectedPricePerTonBTA, "field 'txtExpectedPricePerTon'");
    target.txtExpectedPricePerTon = finder.castView(view, R.id.txtExpectedPricePerTonBTA, "field 'txtExpectedPricePerTon'");
    view = finder.findRequiredView(source, R.id.txtExpectedPricePerTruckBTA, "field 'txtExpectedPricePerTruck'");
    target.txtExpectedPricePerTruck = finder.castView(view, R.id.txtExpectedPricePerTruckBTA, "field 'txtExpectedPricePerTruck'");
    view = finder.findRequiredView(source, R.id.txtTotalExpPriceBTA, "field 'txtExpectedPriceTotal'");
    target.txtExpectedPriceTotal = finder.castView(view, R.id.txtTotalExpPriceBTA, "field 'txtExpectedPriceTotal'");
  }

  /**
   * Clears the same eight fields that bind fills, so the activity holds no views after unbinding;
   * a field added to bind needs its line here too.
   */
  @Override public void unbind(T target) {
    target.edtPickUpAddress = null;
    target.edtDropAddress = null;
    target.btnSubmit = null;
    target.paymentOption = null;
    target.paymentMode = null;
    target.txtExpectedPricePerTon = null;
    target.txtExpectedPricePerTruck = null;
    target.txtExpectedPriceTotal = null;
  }
}
