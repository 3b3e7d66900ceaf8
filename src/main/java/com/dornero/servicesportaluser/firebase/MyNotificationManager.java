/*
 * Posts system notifications through one process-wide instance built from the application context
 * on the first getInstance call. display registers the channel on Android 8 and later and builds a
 * tap action that opens LoginActivity. It then posts under the caller's id, so reusing an id
 * replaces the earlier notification.
 */
package com.dornero.servicesportaluser.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dornero.servicesportaluser.R;
import com.dornero.servicesportaluser.activities.LoginActivity;

public class MyNotificationManager {
    private static final String CHANNEL_ID = "services_portal";
    private static MyNotificationManager mInstance;
    /**
     * This holds the application context, so the long-lived singleton keeps no activity.
     */
    private final Context mCtx;

    private MyNotificationManager(Context context) {
        mCtx = context;
    }

    /**
     * synchronized stops two threads from each creating an instance. Only the first caller's
     * context is kept, and later arguments are ignored.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context.getApplicationContext());
        }
        return mInstance;
    }

    // Posts the notification under the given id; a tap opens the app at LoginActivity, which goes
    // on to MainActivity when a session is stored.
    public void display(String title, String body, String type, int id) {
        NotificationManager manager =
                (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. Creating one whose id already exists makes no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(mCtx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and the same intent on every call, every notification shares one
        // PendingIntent. Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // For example, two calls with id 7 leave only the second notification showing.
        manager.notify(id, builder.build());
    }
}
