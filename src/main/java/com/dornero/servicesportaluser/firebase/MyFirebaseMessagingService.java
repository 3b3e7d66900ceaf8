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
            // Only messages carrying a notification payload reach display. Data-only messages end
            // here without effect.
            if (remoteMessage.getNotification() != null) {
                // Title and body are dereferenced without checks, so a notification lacking either
                // throws before anything is shown.
                Log.e("TGED", remoteMessage.getNotification().getTitle().toString());

                String notificationTitle = remoteMessage.getNotification().getTitle().toString();
                String notificationBody = remoteMessage.getNotification().getBody().toString();
                Log.d("TGED", "TITLE: " + notificationTitle);
                Log.d("TGED", "body: " + notificationBody);

                // type_id is only logged and is not passed on to display.
                Log.e("TGED", "TYPEID " +remoteMessage.getData().get("type_id"));

                MyNotificationManager.getInstance(getApplicationContext()).display(
                        notificationTitle, notificationBody, "",
                        0);

            }
        }
    }

}
