package in.rallenix.customviews;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers: each makes, shows and returns the toast.
 */
public class CToast {

	public static Toast show(Context context, int resId, int duration) {
		Toast toast = Toast.makeText(context, resId, duration);
		toast.show();
		return toast;
	}

	public static Toast showS(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		return toast;
	}

	/** Same as show; used for the "no more data" note at the end of a list. */
	public static Toast Lshow(Context context, int resId, int duration) {
		return show(context, resId, duration);
	}
}
