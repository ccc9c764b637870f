// Stand-in for net.steamcrafted.loadtoast.LoadToast (loading toast library): shows its text in an
// android.widget.Toast until success() or error() shows the final state and hides it.
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.widget.Toast;

public class LoadToast {
    private final Context context;
    private String text = "";
    private Toast toast;

    public LoadToast(Context context) {
        this.context = context;
    }

    public LoadToast setText(String message) {
        text = message;
        if (toast != null) {
            toast.setText(text);
        }
        return this;
    }

    public LoadToast show() {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        return this;
    }

    public void success() {
        finish("\u2713 " + text);
    }

    public void error() {
        finish("\u2717 " + text);
    }

    private void finish(String finalText) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, finalText, Toast.LENGTH_SHORT);
        toast.show();
    }
}
