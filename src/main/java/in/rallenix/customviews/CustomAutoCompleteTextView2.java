/*
 * Subclasses AutoCompleteTextView and adds nothing: every constructor forwards its arguments to
 * the matching superclass constructor, and inflating it from a layout goes through the
 * two-argument form.
 */
package in.rallenix.customviews;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.util.AttributeSet;

/**
 * A plain AutoCompleteTextView usable from layouts.
 */
public class CustomAutoCompleteTextView2 extends AutoCompleteTextView {

	public CustomAutoCompleteTextView2(Context context) {
		super(context);
	}

	public CustomAutoCompleteTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
