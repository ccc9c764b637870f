/*
 * Extends Button with no added behaviour; the three constructors only forward their arguments, the
 * two-argument one being used when a layout inflates it.
 */
package in.rallenix.customviews;

import android.content.Context;
import android.widget.Button;
import android.util.AttributeSet;

/**
 * A plain Button usable from layouts.
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
