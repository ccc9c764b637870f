/*
 * Builds a modal progress dialog entirely in code. show() lays out a spinner, adds the message
 * below it only when there is one, applies the cancel settings, shows the dialog at once and
 * returns it so the caller can dismiss it later.
 */
package in.rallenix.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with a message.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	/** Builds, shows and returns the dialog. The message is left out when empty. */
	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		// The title feature must be requested before setContentView below, or the dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 16 dp in pixels (32 px at density 2.0), used around the layout and between the spinner
		// and the text.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		layout.addView(progressBar);

		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, padding, 0, 0);
			layout.addView(text);
		}

		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
