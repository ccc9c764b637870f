/*
 * Connects the load-interest fragment's annotated view fields to the views in its inflated layout,
 * and clears them again. bind looks up each id under the given source with findRequiredView, casts
 * the view to the field's declared type with castView and stores it on the target. unbind sets the
 * same eleven fields back to null. The fragment must call ButterKnife.bind before it uses any of
 * these fields.
 */
package in.rallenix.fragments.myposting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

/**
 * The type parameter lets this binder serve the fragment class or any subclass of it.
 */
public class MLP_Interest_LoadFragment$$ViewBinder<T extends MLP_Interest_LoadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so every one of these views must
   * exist in the inflated layout. The quoted string names the field in that error, and also in the
   * error castView raises when a view has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material, "field 'material'");
    target.material = finder.castView(view, R.id.material, "field 'material'");
    // The weight field is bound to the Weighttransported id, so field names and ids need not
    // match. Renaming either one must keep this pair in step with the @Bind annotation on the
    // fragment.
    view = finder.findRequiredView(source, R.id.Weighttransported, "field 'weight'");
    target.weight = finder.castView(view, R.id.Weighttransported, "field 'weight'");
    view = finder.findRequiredView(source, R.id.txtexpectedPricePerTonMTPILF, "field 'txtexpectedPricePerTonMTPILF'");
    target.txtexpectedPricePerTonMTPILF = finder.castView(view, R.id.txtexpectedPricePerTonMTPILF, "field 'txtexpectedPricePerTonMTPILF'");
    view = finder.findRequiredView(source, R.id.txttotalexpectedPriceMTPILF, "field 'txttotalexpectedPriceMTPILF'");
    target.txttotalexpectedPriceMTPILF = finder.castView(view, R.id.txttotalexpectedPriceMTPILF, "field 'txttotalexpectedPriceMTPILF'");
    view = finder.findRequiredView(source, R.id.rl_materialType, "field 'rl_materialType'");
    target.rl_materialType = finder.castView(view, R.id.rl_materialType, "field 'rl_materialType'");
    view = finder.findRequiredView(source, R.id.rl_email_MTPILF, "field 'rl_email_MTPILF'");
    target.rl_email_MTPILF = finder.castView(view, R.id.rl_email_MTPILF, "field 'rl_email_MTPILF'");
    view = finder.findRequiredView(source, R.id.callVehicle, "field 'callVehicle'");
    target.callVehicle = finder.castView(view, R.id.callVehicle, "field 'callVehicle'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.contactNo, "field 'contactNo'");
    target.contactNo = finder.castView(view, R.id.contactNo, "field 'contactNo'");
    view = finder.findRequiredView(source, R.id.contactEmail, "field 'contactEmail'");
    target.contactEmail = finder.castView(view, R.id.contactEmail, "field 'contactEmail'");
    // The id is spelled contactPersonCompnay while the field is contactPersonCompany, and both
    // spellings must stay exactly as they are here.
    view = finder.findRequiredView(source, R.id.contactPersonCompnay, "field 'contactPersonCompany'");
    target.contactPersonCompany = finder.castView(view, R.id.contactPersonCompnay, "field 'contactPersonCompany'");
  }

  /**
   * Drops the target's references to the old views. After this, the fragment reads null from each
   * of these fields.
   */
  @Override public void unbind(T target) {
    target.material = null;
    target.weight = null;
    target.txtexpectedPricePerTonMTPILF = null;
    target.txttotalexpectedPriceMTPILF = null;
    target.rl_materialType = null;
    target.rl_email_MTPILF = null;
    target.callVehicle = null;
    target.contact = null;
    target.contactNo = null;
    target.contactEmail = null;
    target.contactPersonCompany = null;
  }
}
