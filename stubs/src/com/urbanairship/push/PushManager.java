// Stand-in for Urban Airship's PushManager (urbanairship-core), which no registry here serves.
// Holds the app's notification provider and listener; whether user notifications are enabled is
// kept in the preferences. Pushes arrive through PushProviderBridge.processPush.
package com.urbanairship.push;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.urbanairship.push.notifications.AirshipNotificationProvider;

public class PushManager {

    private static final String KEY_USER_NOTIFICATIONS = "user_notifications_enabled";

    private final SharedPreferences preferences;
    private AirshipNotificationProvider notificationProvider;
    private NotificationListener notificationListener;

    public PushManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public AirshipNotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(@Nullable AirshipNotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    @Nullable
    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(@Nullable NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public boolean getUserNotificationsEnabled() {
        return preferences.getBoolean(KEY_USER_NOTIFICATIONS, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS, enabled).apply();
    }
}
