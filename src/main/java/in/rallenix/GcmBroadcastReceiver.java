/*
 * Sends every broadcast it gets on to GCMIntentService by setting the intent's target class, and
 * starts it as a wakeful service so a wake lock is held.
 */
package in.rallenix;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = "GcmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        startWakefulService(context, intent.setClassName(context, "in.rallenix.GCMIntentService"));
    }
}
