/*
 * Handles push callbacks from the GCM library. Registration saves the registration id and reports
 * it. Each incoming message is read from its intent extras into an entity id, type, title, body
 * and a secondary id. It then raises a stored badge counter and sends a local "UPDATE_BADGE"
 * broadcast. For a logged-in user and one of nine listed types, sendNotification posts a
 * high-priority expandable notification, and getIntent picks the activity its tap opens. Errors
 * and unregistration go to CommonGCMUtility.displayMessage, and a deleted-messages event also
 * posts a notification that leads to the home activity.
 */
package in.rallenix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.activities.ConfirmedBookingDetailsContainerActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.PendingBookingDetailsContainerActivity;
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.utility.BadgeUtils;
import in.rallenix.utility.CommonGCMUtility;
import in.rallenix.utility.PreferenceManager;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = GCMIntentService.class.getSimpleName();
    public static final int notifyID = 9001;

    // GCM sender ID
       public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }


    /**
     * Saves the id under the key "gcm_reg_key" before calling registrationSuccess, so it is
     * already stored if that call throws.
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {


        Log.i(TAG, "My Own Device registered");
        PreferenceManager.setStringPreference(context,"gcm_reg_key",registrationId);
        CommonGCMUtility.registrationSuccess(context, registrationId);
    }

    /**
     * Only shows a message; the saved "gcm_reg_key" value stays in preferences.
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonGCMUtility.displayMessage(context, getString(R.string.gcm_unregistered));
    }

    /**
     * Parses the message, updates the badge for every message, and posts a notification only when
     * the login and type checks below pass.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        System.out.println("Alex : GCM Message REcieved ");
        Log.i(TAG, "Received message");
        // Fields stay as empty strings when their key is absent, so getIntent and the builder
        // always get non-null values unless a bundle value is null.
        String key_id = "";
        String message = "";
        String type = "";
        String title = "";
        String interest_id = "";

        Bundle extras = intent.getExtras();

        // Each key is checked against all the names below, so one pass fills every field whatever
        // order the keys come in, apart from interest_id.
        for (String key : extras.keySet()) {
            System.out.println("Alex : GCM  My key: " + key+" Key Data "+extras.get(key).toString());

            if(key.equals("entityId")){

                key_id = extras.get(key).toString();
            }
            if(key.equals("entityType")){
                type = extras.get(key).toString();
            }

            if(key.equals("gcm.notification.title")){
                title = extras.get(key).toString();
            }

            if(key.equals("gcm.notification.body")){
                message = extras.getString("gcm.notification.body");
            }

            // interest_id is only captured if "entityType" was read on an earlier pass and was a
            // load booking type, so it depends on the bundle's key order.
            if(type.equalsIgnoreCase("loadbooking")||type.equalsIgnoreCase("loadofferbooking")){
                if(key.equals("entitySecondLevel")){
                    interest_id = extras.get(key).toString();
                }
            }
        }
        // Counts every received message, even ones that post no notification; for example, a
        // stored 3 becomes 4 and 4 is shown on the launcher icon.
        int count = PreferenceManager.getIntegerPreferences(context,"notification_badge_count");
        count++;
        PreferenceManager.setIntegerPreference(context, "notification_badge_count",count);
        BadgeUtils.setBadge(getApplicationContext(),count);

        updateBadge();


        // Messages for a logged-out user still change the badge but post nothing.
        if(PreferenceManager.getBooleanPreferences(context,Constant.isLogin)){

            // Only these nine types, compared case-insensitively, reach sendNotification; any
            // other type is dropped after the badge update.
            if(type.equalsIgnoreCase("loadavailable")||type.equalsIgnoreCase("truckavailable")||
                    type.equalsIgnoreCase("loadofferavailable")||type.equalsIgnoreCase("truckofferavailable")||
                    type.equalsIgnoreCase("loadbooking")||type.equalsIgnoreCase("loadofferbooking")
                    ||type.equalsIgnoreCase("confirmbooking")||type.equalsIgnoreCase("truckbooking")||
                    type.equalsIgnoreCase("truckofferbooking")){
                    sendNotification(context,key_id,type,message,title,interest_id);
            }


        }
    }
    /**
     * The broadcast carries no extras and reaches only receivers in this process that are
     * registered for "UPDATE_BADGE".
     */
    private void updateBadge() {
        Intent intent = new Intent("UPDATE_BADGE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Cancels the notification with id 1, then passes the order id string itself to displayMessage
     * as the text.
     */
    public void deleteLocally(Context context, String deleteOrderId) {
        // delete order

        cancelNotification(context, 1);
        CommonGCMUtility.displayMessage(context, deleteOrderId);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The string resource is formatted with the count of messages the server dropped.
        String message = getString(R.string.gcm_deleted, total);
        // The notification that follows passes an empty type, so getIntent falls through to its
        // last branch and opens DrawerHomeActivity.
        CommonGCMUtility.displayMessage(context, message);
        // notifies user
        sendNotification(context, "", "", message, "", "");

    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonGCMUtility.displayMessage(context,
                getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonGCMUtility.displayMessage(context,
                getString(R.string.gcm_recoverable_error, errorId));
        // Keeps the base class's return value, which the library uses to decide whether to retry.
        return super.onRecoverableError(context, errorId);
    }


    /**
     * Builds one notification whose tap runs the intent from getIntent, then sets the
     * "notification_badge" flag.
     */
    private void sendNotification(Context context, String key_id, String type,String msg,String title,String interest_id) {

        // The launcher icon serves as both the small status bar icon and the large bitmap.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.launcher_icon);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())

                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.launcher_icon)
                        .setLargeIcon(largeIcon)
                        .setContentText(msg);
        // Creates an expanded notification which handle large content
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(msg);
        // Overrides ContentTitle in the bigtext style template
        bigText.setBigContentTitle(title);
        // Big text style lets a long body show in full when the notification is expanded, instead
        // of one truncated line.
        mBuilder.setStyle(bigText);
        mBuilder.setPriority(Notification.PRIORITY_MAX);

        Intent notificationIntent = getIntent(type,key_id,interest_id);


        // DrawerHomeActivity's manifest parent chain is placed beneath the target activity, so
        // pressing back from it walks up that chain. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and replaces its extras with the newest ones.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Adds the back stack
        stackBuilder.addParentStack(DrawerHomeActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        // The fixed id 100 means each new notification replaces the one already shown.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int defaults=0;

        // Bitwise OR turns on the system default light, vibration and sound together.
        defaults= defaults |Notification.DEFAULT_LIGHTS |Notification.DEFAULT_VIBRATE |Notification.DEFAULT_SOUND;

        mBuilder.setDefaults(defaults);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(100, mBuilder.build());
        PreferenceManager.setBooleanPreference(context, "notification_badge",true);
    }

    /**
     * Cancels by id through the caller's context, so it can be used without a service instance.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    /**
     * Maps the type, case-insensitively, to an activity and its extras. Most branches pass the
     * entity id; the pending booking branches pass interest_id. For example, type
     * "LoadOfferBooking" with id "42" opens MLP_AllInterestActivity with POSTING_ID "42" and FROM
     * LOAD_BOOK_NOTIFICATION.
     */
    private Intent getIntent(String type , String id,String interest_id){
        Intent notificationIntent = null;
        // "driver" with an empty id matches no later branch and ends in the home activity
        // fallback.
        if(type.equalsIgnoreCase("driver")&&!id.equals("")){
            notificationIntent = new Intent(getApplicationContext(), UpdateDriverHomeActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
            notificationIntent.putExtra(IntentConstants.DRIVER_ID, id);
        }
        else if(type.equalsIgnoreCase("truck")){
            notificationIntent = new Intent(getApplicationContext(), UpdateTruckHomeActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
            notificationIntent.putExtra(IntentConstants.TRUCK_ID, id);
        }else if(type.equalsIgnoreCase("loadposting") || type.equalsIgnoreCase("loadofferposting")){
            notificationIntent = new Intent(getApplicationContext(), MLP_AllInterestActivity.class);
            notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_POSTING_NOTIFICATION);
        }else if(type.equalsIgnoreCase("truckposting") || type.equalsIgnoreCase("truckofferposting")){
            notificationIntent = new Intent(getApplicationContext(), MTP_AllInterestActivity.class);
            notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_POSTING_NOTIFICATION);
        }else if(type.equalsIgnoreCase("confirmbooking")){
            notificationIntent = new Intent(getApplicationContext(), ConfirmedBookingDetailsContainerActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.CONFIRMED_BOOKING_NOTIFICATION);
            notificationIntent.putExtra(IntentConstants.CONFIRMED_BOOKING_ID, id);
        }else if(type.equalsIgnoreCase("loadpending_booking") || type.equalsIgnoreCase("loadofferpending_booking")){
            notificationIntent = new Intent(getApplicationContext(), PendingBookingDetailsContainerActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION);
            notificationIntent.putExtra(IntentConstants.INTEREST_ID, interest_id);
        }else if(type.equalsIgnoreCase("truckpending_booking") || type.equalsIgnoreCase("truckofferpending_booking")){
            notificationIntent = new Intent(getApplicationContext(), PendingBookingDetailsContainerActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION);
            notificationIntent.putExtra(IntentConstants.INTEREST_ID, interest_id);
        }

        else if(type.equalsIgnoreCase("loadbooking") || type.equalsIgnoreCase("loadofferbooking")){
        notificationIntent = new Intent(getApplicationContext(), MLP_AllInterestActivity.class);
        notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
        notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_BOOK_NOTIFICATION);
    }
        else if(type.equalsIgnoreCase("truckbooking") || type.equalsIgnoreCase("truckofferbooking")){
            notificationIntent = new Intent(getApplicationContext(), MTP_AllInterestActivity.class);
            notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_BOOK_NOTIFICATION);
        }
        else if(type.equalsIgnoreCase("loadavailable") || type.equalsIgnoreCase("loadofferavailable")){
            notificationIntent = new Intent(getApplicationContext(), BookLoadActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.LOAD_PROMO);
            notificationIntent.putExtra(IntentConstants.POSTING_ID, id);

        }
        else if(type.equalsIgnoreCase("truckavailable") || type.equalsIgnoreCase("truckofferavailable")){
            notificationIntent = new Intent(getApplicationContext(), BookTruckActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.TRUCK_PROMO);
            notificationIntent.putExtra(IntentConstants.POSTING_ID, id);
        }

        else {
            notificationIntent = new Intent(getApplicationContext(), DrawerHomeActivity.class);
            notificationIntent.putExtra(IntentConstants.FROM, IntentConstants.FROM_NOTIFICATION);
        }


        return notificationIntent;
    }

}
