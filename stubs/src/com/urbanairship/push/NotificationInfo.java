// Stand-in for Urban Airship's NotificationInfo (urbanairship-core), which no registry here serves.
package com.urbanairship.push;

import androidx.annotation.NonNull;

public class NotificationInfo {

    private final PushMessage message;
    private final int notificationId;

    public NotificationInfo(@NonNull PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    @NonNull
    public PushMessage getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
