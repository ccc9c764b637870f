/*
 * Extends EditText with nothing added: every constructor forwards to the matching superclass
 * constructor, so the field behaves as the platform widget does.
 */
package in.rallenix.customviews;

import android.content.Context;
import android.widget.EditText;
import android.util.AttributeSet;

/**
 * A plain EditText usable from layouts.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
