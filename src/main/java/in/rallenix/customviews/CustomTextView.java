/*
 * Extends TextView with no added behaviour; the three constructors forward their arguments
 * unchanged, and the attribute-taking ones let layouts apply their styling.
 */
package in.rallenix.customviews;

import android.content.Context;
import android.widget.TextView;
import android.util.AttributeSet;

/**
 * A plain TextView usable from layouts.
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
