/*
 * Creates an indeterminate progress dialog, sets its message and cancel flag, shows it and returns
 * it so the caller can dismiss it later.
 */
package in.rallenix.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

public class CustomProgressDialog extends ProgressDialog
{

    public CustomProgressDialog(Context context)
    {
        super(context);
    }

    public static CustomProgressDialog show(Context context, CharSequence message, boolean cancelable)
    {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A window-token failure on show is only logged, and the dialog is still returned unshown.
        try
        {
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
        return dialog;
    }
}
