/*
 * Subclasses AutoCompleteTextView without adding behaviour: each constructor hands its arguments
 * unchanged to the matching superclass one, and the two-argument form is the one layout inflation
 * calls.
 */
package in.rallenix.customviews;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.util.AttributeSet;

/**
 * A plain AutoCompleteTextView usable from layouts.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	public CustomAutoCompleteTextView(Context context) {
		super(context);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
