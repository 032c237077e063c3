// Stand-in for Urban Airship's NotificationArguments (urbanairship-core), which no registry here
// serves.
package com.urbanairship.push.notifications;

import androidx.annotation.NonNull;

import com.urbanairship.push.PushMessage;

public class NotificationArguments {

    private final int notificationId;
    private final String notificationChannelId;
    private final PushMessage message;

    /**
     * Unlike the library, which builds these with a builder and adds a notification tag.
     */
    public NotificationArguments(int notificationId, @NonNull String notificationChannelId,
                                 @NonNull PushMessage message) {
        this.notificationId = notificationId;
        this.notificationChannelId = notificationChannelId;
        this.message = message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @NonNull
    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    @NonNull
    public PushMessage getMessage() {
        return message;
    }
}
