/*
 * Binds the activity's RecyclerView field to the view with id bookingRecyclerView when bind runs,
 * and clears that field again in unbind.
 */
package in.rallenix.myposting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.rallenix.R;

public class MLP_AllInterestActivity$$ViewBinder<T extends in.rallenix.myposting.MLP_AllInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout; the message names
    // the target field.
    view = finder.findRequiredView(source, R.id.bookingRecyclerView, "field 'interestRecView'");
    target.interestRecView = finder.castView(view, R.id.bookingRecyclerView, "field 'interestRecView'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference lets the RecyclerView be garbage-collected once the activity is done
    // with it.
    target.interestRecView = null;
  }
}
