package com.ralvarix.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.responsemodel.notifications.Data;
import com.ralvarix.util.MLog;

/**
 * Receives the pushes: the message's data (keys named as the Data fields) is queued for
 * FCMDialogScreen, shown on the screen in front and posted as a system notification, which
 * brings the app back when tapped.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        MLog.i("FCM", "message " + remoteMessage.getData());
        Gson gson = new Gson();
        // Going through a JSON tree maps each data key onto the Data field of that name. Keys that
        // are missing leave their field null.
        final Data notification = gson.fromJson(gson.toJsonTree(remoteMessage.getData()), Data.class);

        // Firebase delivers on a worker thread; the queue and the dialog belong to the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Queued before the dialog is shown so the dialog finds this message.
                BaseActivity.setNotificationDataLis(notification);
                // Posted after the show, which clears the tray, so it stays where the screen in
                // front defers the dialog to its next resume.
                BaseActivity.showNotificationDialog(ATLIApplication.getActivity(), true);
                sendNotification(notification);
            }
        });
    }

    private void sendNotification(Data notification) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The launch intent brings the app back as if it were started from its icon. Apps
        // targeting Android 12 and later must give a mutability flag.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance. Calling this
            // on every push therefore keeps the first settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(intent);

        // The id is the queue length after this message was added. Successive pushes then get
        // separate tray entries instead of replacing one another.
        manager.notify(BaseActivity.getNotificationDataLis().size(), builder.build());
    }
}
