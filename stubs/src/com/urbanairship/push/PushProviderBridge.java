// Stand-in for Urban Airship's PushProviderBridge (urbanairship-core), which no registry here
// serves: where a push service hands a received push to the SDK. It refreshes the inbox for a
// message-center push, builds the notification through the app's provider, posts it and tells the
// app's listener; opening the notification runs the push's deep link through the app's deep-link
// listener, then tells the listener; dismissing it tells the listener too.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.urbanairship.PrivacyManager;
import com.urbanairship.UAirship;
import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.util.UAStringUtil;

public abstract class PushProviderBridge {

    private static final String ACTION_OPENED = "com.urbanairship.push.OPENED";
    private static final String ACTION_DISMISSED = "com.urbanairship.push.DISMISSED";
    private static final String EXTRA_ID = "com.urbanairship.push.NOTIFICATION_ID";
    private static Context receiverContext;

    /** Call off the main thread, as a push service does. */
    public static void processPush(@NonNull Context context, @NonNull PushMessage message) {
        UAirship airship = UAirship.shared();
        if (!airship.getPrivacyManager().isEnabled(PrivacyManager.FEATURE_PUSH)) {
            return;
        }
        if (!UAStringUtil.isEmpty(message.getRichPushMessageId())) {
            MessageCenter.shared().getInbox().fetchMessagesAndWait();
        }
        PushManager pushManager = airship.getPushManager();
        if (!pushManager.getUserNotificationsEnabled() || UAStringUtil.isEmpty(message.getAlert())) {
            return;
        }
        Context app = context.getApplicationContext();
        registerReceiver(app);
        AirshipNotificationProvider provider = pushManager.getNotificationProvider();
        if (provider == null) {
            provider = new AirshipNotificationProvider(app, airship.getAirshipConfigOptions());
        }
        NotificationArguments arguments = provider.onCreateNotificationArguments(app, message);
        Notification notification = provider.onCreateNotification(app, arguments);
        int id = arguments.getNotificationId();
        notification.contentIntent = pendingIntent(app, ACTION_OPENED, id, message);
        notification.deleteIntent = pendingIntent(app, ACTION_DISMISSED, id, message);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26
                && manager.getNotificationChannel(arguments.getNotificationChannelId()) == null) {
            manager.createNotificationChannel(new NotificationChannel(arguments.getNotificationChannelId(),
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, notification);
        NotificationListener listener = pushManager.getNotificationListener();
        if (listener != null) {
            listener.onNotificationPosted(new NotificationInfo(message, id));
        }
    }

    private static PendingIntent pendingIntent(Context context, String action, int id, PushMessage message) {
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtras(message.getPushBundle()).putExtra(EXTRA_ID, id);
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static synchronized void registerReceiver(Context context) {
        if (receiverContext == context) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_OPENED);
        filter.addAction(ACTION_DISMISSED);
        // This receiver handles only opening and dismissal, so onNotificationForegroundAction and
        // onNotificationBackgroundAction are never called, unlike Airship, which reports
        // action-button taps to the listener.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushMessage message = new PushMessage(intent.getExtras());
                NotificationInfo info = new NotificationInfo(message, intent.getIntExtra(EXTRA_ID, 0));
                NotificationListener listener = UAirship.shared().getPushManager().getNotificationListener();
                if (ACTION_DISMISSED.equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onNotificationDismissed(info);
                    }
                    return;
                }
                // Only the "^d" deep link is acted on here; any other actions carried in the push
                // are not run, unlike Airship, which runs a push's actions when it is opened.
                String deepLink = message.getExtra(PushMessage.EXTRA_DEEP_LINK);
                if (!UAStringUtil.isEmpty(deepLink)) {
                    DeepLinkListener deepLinkListener = UAirship.shared().getDeepLinkListener();
                    if (deepLinkListener == null || !deepLinkListener.onDeepLink(deepLink)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                // The boolean from onNotificationOpened is ignored, and nothing launches the app
                // when the push has no deep link; in Airship, a false return lets the SDK start
                // the app's launcher activity.
                if (listener != null) {
                    listener.onNotificationOpened(info);
                }
            }
        }, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverContext = context;
    }
}
