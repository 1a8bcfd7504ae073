package com.ralvarix.fcm;

/**
 * Told by FCMDialogScreen each time it shows a push notification.
 */
public interface FcmNotifyInterface {

    /**
     * Called once per push that FCMDialogScreen shows, so it may run several times in a row.
     */
    void updateNotification();
}
