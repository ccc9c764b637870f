/*
 * Finds each of the eleven text views in a pending booking row by its resource id and stores it,
 * cast to CustomTextView, in the matching field of the row holder. unbind sets those same fields
 * back to null. bind has to run before the adapter reads any field, and it does so through
 * ButterKnife.bind in the holder's constructor. After unbind, every field is null until bind runs
 * again.
 */
package in.rallenix.adapter.booking;

import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;

/**
 * The bound T extends PendingBookingAdapter.ViewHolder, so any subclass of that holder has the
 * same fields filled.
 */
public class PendingBookingAdapter$ViewHolder$$ViewBinder<T extends PendingBookingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each found view is written to its field before the
        // next lookup replaces it.
        View view;
        // Every view here is required: if the layout lacks one of these ids, binding fails with an
        // exception whose message carries the quoted field description.
        view = finder.findRequiredView(source, R.id.txtIDPBF, "field 'bookingId'");
        // castView checks the type as well, so a view with this id that is not a CustomTextView
        // also fails binding instead of being stored.
        target.bookingId = (CustomTextView) finder.castView(view, R.id.txtIDPBF, "field 'bookingId'");
        view = finder.findRequiredView(source, R.id.txttypePBF, "field 'type'");
        target.type = (CustomTextView) finder.castView(view, R.id.txttypePBF, "field 'type'");
        view = finder.findRequiredView(source, R.id.txtSourcePBF, "field 'bookingSource'");
        target.bookingSource = (CustomTextView) finder.castView(view, R.id.txtSourcePBF, "field 'bookingSource'");
        view = finder.findRequiredView(source, R.id.txtDestinationPBF, "field 'bookingDestination'");
        target.bookingDestination = (CustomTextView) finder.castView(view, R.id.txtDestinationPBF, "field 'bookingDestination'");
        view = finder.findRequiredView(source, R.id.txtadditionaldataPBF, "field 'txtadditionaldataPBF'");
        target.txtadditionaldataPBF = (CustomTextView) finder.castView(view, R.id.txtadditionaldataPBF, "field 'txtadditionaldataPBF'");
        view = finder.findRequiredView(source, R.id.txtdatePBF, "field 'txtdate'");
        target.txtdate = (CustomTextView) finder.castView(view, R.id.txtdatePBF, "field 'txtdate'");
        view = finder.findRequiredView(source, R.id.txtpostedbyPBF, "field 'txtpostedbyPBF'");
        target.txtpostedbyPBF = (CustomTextView) finder.castView(view, R.id.txtpostedbyPBF, "field 'txtpostedbyPBF'");
        view = finder.findRequiredView(source, R.id.txtweightPBF, "field 'txtweightPBF'");
        target.txtweightPBF = (CustomTextView) finder.castView(view, R.id.txtweightPBF, "field 'txtweightPBF'");
        view = finder.findRequiredView(source, R.id.txtExpectedPricePBF, "field 'bookingExpectedPrice'");
        target.bookingExpectedPrice = (CustomTextView) finder.castView(view, R.id.txtExpectedPricePBF, "field 'bookingExpectedPrice'");
        view = finder.findRequiredView(source, R.id.txtstatusPBF, "field 'status'");
        target.status = (CustomTextView) finder.castView(view, R.id.txtstatusPBF, "field 'status'");
        view = finder.findRequiredView(source, R.id.txtseedetailsPBF, "field 'seeDetails'");
        target.seeDetails = (CustomTextView) finder.castView(view, R.id.txtseedetailsPBF, "field 'seeDetails'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the holder no longer references any view of the row, so reading
        // a field now gives null.
        target.bookingId = null;
        target.type = null;
        target.bookingSource = null;
        target.bookingDestination = null;
        target.txtadditionaldataPBF = null;
        target.txtdate = null;
        target.txtpostedbyPBF = null;
        target.txtweightPBF = null;
        target.bookingExpectedPrice = null;
        target.status = null;
        target.seeDetails = null;
    }
}
