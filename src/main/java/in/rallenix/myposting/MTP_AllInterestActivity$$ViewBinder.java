/*
 * Connects the two @Bind fields of MTP_AllInterestActivity to views in its layout: bind looks up
 * each id in the source, with ButterKnife failing if the view is absent, casts it and stores it on
 * the target, and unbind clears both fields.
 */
package in.rallenix.myposting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MTP_AllInterestActivity$$ViewBinder<T extends in.rallenix.myposting.MTP_AllInterestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list field is filled from the bookingRecyclerView id, not from an id matching its
        // own name.
        view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'interestRecView'");
        target.interestRecView = finder.castView(view, R.id.bookingRecyclerView, "field 'interestRecView'");
        view = finder.findRequiredView(source, R.id.noInterest, "field 'noInterest'");
        target.noInterest = finder.castView(view, R.id.noInterest, "field 'noInterest'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views of the old layout.
        target.interestRecView = null;
        target.noInterest = null;
    }
}
