/*
 * Handles incoming Firebase Cloud Messaging messages. When a message carries a notification part,
 * it logs the title, body and type_id data entry, then passes the title and body to the
 * MyNotificationManager singleton for display. A message without a notification part is logged
 * nowhere and displays nothing.
 */
package com.dornero.servicesportaluser.firebase;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SharedPreferences mSharedPreferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE);
        if (remoteMessage.getData() != null) {
            if (remoteMessage.getNotification() != null) {
                // Title or body may be missing; the notification then shows the other one alone.
                Log.e("TGED", "" + remoteMessage.getNotification().getTitle());

                String notificationTitle = remoteMessage.getNotification().getTitle();
                String notificationBody = remoteMessage.getNotification().getBody();
                Log.d("TGED", "TITLE: " + notificationTitle);
                Log.d("TGED", "body: " + notificationBody);

                // Map.get gives null for an absent type_id key, and that null is logged as the
                // text null.
                Log.e("TGED", "TYPEID " +remoteMessage.getData().get("type_id"));

                // Title and body pass through unchanged, while the third and fourth arguments are
                // fixed at an empty string and 0 for every message.
                MyNotificationManager.getInstance(getApplicationContext()).display(
                        notificationTitle, notificationBody, "",
                        0);

            }
        }
    }

}
