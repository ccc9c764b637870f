// Stand-in for com.google.android.gcm.GCMBaseIntentService (legacy gcm.jar, not served by any registry):
// hands GCM RECEIVE and REGISTRATION intents to the subclass callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + TextUtils.join(",", senderIds));
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            Context context = getApplicationContext();
            String action = intent.getAction();
            if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
                if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                    String total = intent.getStringExtra("total_deleted");
                    onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
                } else {
                    onMessage(context, intent);
                }
            } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
                String registrationId = intent.getStringExtra("registration_id");
                String unregistered = intent.getStringExtra("unregistered");
                String error = intent.getStringExtra("error");
                if (registrationId != null) {
                    onRegistered(context, registrationId);
                } else if (unregistered != null) {
                    onUnregistered(context, unregistered);
                } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                    // The value returned here is ignored, so nothing is retried; the library's
                    // service schedules a retry of the registration with backoff when
                    // onRecoverableError returns true.
                    onRecoverableError(context, error);
                } else {
                    onError(context, error);
                }
            }
        } finally {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
