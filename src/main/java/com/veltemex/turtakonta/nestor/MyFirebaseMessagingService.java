/*
 * Handles Firebase Cloud Messaging callbacks. A message with a non-empty data map goes to
 * handleNow, which reads its "key", "title", "body", "extras" and "date_time" entries and posts a
 * notification that opens SplashActivity. A notification payload is only logged. onNewToken saves
 * each refreshed token under Prefs.fcm_key, where LoginActivity reads it.
 */
package com.veltemex.turtakonta.nestor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltemex.turtakonta.nestor.common.Utils;
import com.veltemex.turtakonta.nestor.utils.PreferenceHelper;
import com.veltemex.turtakonta.nestor.utils.Prefs;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Utils.Log.d(TAG, "Message data payload: " + remoteMessage.getData().toString());
            // The two checks are independent, so a message with both a data map and a notification
            // payload is handled and also logged.
            handleNow(remoteMessage);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Utils.Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when the FCM token is updated; stores it for the login request.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        // The save runs between initPref and ApplyPref on a fresh helper each time, and a later
        // token overwrites the earlier one under the same key.
        preferenceHelper.initPref();
        preferenceHelper.SaveStringPref(Prefs.fcm_key, token);
        preferenceHelper.ApplyPref();
    }

    /**
     * Reads the data payload and shows it as a notification.
     */
    private void handleNow(RemoteMessage remoteMessage) {
        Log.d(TAG, "Short lived task is done.");

        // Any exception while reading the map or building the notification is printed and dropped,
        // so that message shows nothing.
        try
        {
            Map<String, String> data = remoteMessage.getData();
            String key = data.get("key");
            String title = data.get("title");
            String message = data.get("body");
            String strName = data.get("extras");
            String date = data.get("date_time");

            Utils.Log.d(TAG, "Message data payload values: " + date + ": " + title + ": " + message);

            // The prefix is added before sendNotification's null check, so a message without
            // "title" and without "extras" shows "Tur ta Konta: null".
            sendNotification(key, "Tur ta Konta: " + title, message, date, strName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String key, String title, String message, String date, String name) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable once, and CLEAR_TOP
        // closes any activities above an existing SplashActivity in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "1111";
        // The name is used first: "extras" "A" with "date_time" "B" gives "A at B", and a missing
        // date gives "A at null"; only a null name falls back to the prefixed title.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle((name != null ? name +" at "+ date : title))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(android.app.Notification.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "turtakonta_channel";
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 makes each new notification replace the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
