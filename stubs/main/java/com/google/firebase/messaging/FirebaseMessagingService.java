// Plain stand-in for the Firebase Cloud Messaging service base class (com.google.firebase:firebase-messaging), which cannot be had here: push delivery is Google's service and is not rebuilt, so a message reaches onMessageReceived only when a caller hands it in.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
