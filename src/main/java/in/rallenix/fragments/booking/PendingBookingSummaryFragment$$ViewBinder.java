/*
 * Connects the pending-booking summary fragment's view fields to the views in its inflated layout.
 * bind looks up each id in the source view, casts the result to the field's type and assigns it;
 * unbind sets the same fourteen fields back to null. The ids and field names here must stay in
 * step with the fragment's @Bind annotations, since ButterKnife.bind(this, rootView) in the
 * fragment runs this class. Some field names differ from their ids: interestID is bound to
 * bookingidCBDF, pickUpAddressView to pickUpAddress and dropLocationView to dropLocation.
 */
package in.rallenix.fragments.booking;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

public class PendingBookingSummaryFragment$$ViewBinder<T extends PendingBookingSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so binding fails when any of these ids is missing from the
   * layout, with the quoted field description in the error. A layout that leaves out a view
   * therefore needs that field dropped here and in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookingidCBDF, "field 'interestID'");
    target.interestID = finder.castView(view, R.id.bookingidCBDF, "field 'interestID'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.scheduleddate, "field 'scheduleddate'");
    target.scheduleddate = finder.castView(view, R.id.scheduleddate, "field 'scheduleddate'");
    view = finder.findRequiredView(source, R.id.expprice, "field 'expprice'");
    target.expprice = finder.castView(view, R.id.expprice, "field 'expprice'");
    view = finder.findRequiredView(source, R.id.priceRL, "field 'priceRL'");
    target.priceRL = finder.castView(view, R.id.priceRL, "field 'priceRL'");
    view = finder.findRequiredView(source, R.id.pickUpAddress, "field 'pickUpAddressView'");
    target.pickUpAddressView = finder.castView(view, R.id.pickUpAddress, "field 'pickUpAddressView'");
    view = finder.findRequiredView(source, R.id.pickUpTime, "field 'pickUpTime'");
    target.pickUpTime = finder.castView(view, R.id.pickUpTime, "field 'pickUpTime'");
    view = finder.findRequiredView(source, R.id.dropLocation, "field 'dropLocationView'");
    target.dropLocationView = finder.castView(view, R.id.dropLocation, "field 'dropLocationView'");
    view = finder.findRequiredView(source, R.id.dropTime, "field 'dropTime'");
    target.dropTime = finder.castView(view, R.id.dropTime, "field 'dropTime'");
    view = finder.findRequiredView(source, R.id.pickupRL, "field 'pickupRL'");
    target.pickupRL = finder.castView(view, R.id.pickupRL, "field 'pickupRL'");
    view = finder.findRequiredView(source, R.id.dropRL, "field 'dropRL'");
    target.dropRL = finder.castView(view, R.id.dropRL, "field 'dropRL'");
  }

  /**
   * Clears exactly the fields that bind assigns, so the fragment keeps no references to views once
   * they are unbound; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.interestID = null;
    target.status = null;
    target.type = null;
    target.source = null;
    target.destination = null;
    target.scheduleddate = null;
    target.expprice = null;
    target.priceRL = null;
    target.pickUpAddressView = null;
    target.pickUpTime = null;
    target.dropLocationView = null;
    target.dropTime = null;
    target.pickupRL = null;
    target.dropRL = null;
  }
}
