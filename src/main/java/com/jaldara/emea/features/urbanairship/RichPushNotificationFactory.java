/*
 * Builds Airship push notifications with app branding, and folds every push that carries a rich
 * message ID into one inbox-style notification. getNextId and onExtendBuilder run the same rich-ID
 * test. Such pushes therefore share one fixed notification ID, and each new one replaces the last
 * with the alert plus unread Message Center titles. Pushes without that ID take the superclass's
 * default path, which is also the fallback when the inbox has no unread messages.
 * dismissInboxNotification cancels that shared ID through the Airship application context.
 */
package com.jaldara.emea.features.urbanairship;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.jaldara.emea.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.ActionsNotificationExtender;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.util.NotificationIdGenerator;
import com.urbanairship.util.UAStringUtil;

import java.util.List;

/**
 * Custom implementation of {@link AirshipNotificationProvider} that allows for custom notification
 * handling.
 */
public class RichPushNotificationFactory extends AirshipNotificationProvider {
    /**
     * Most unread titles listed under the alert; unread messages beyond this count appear only as
     * a number in the summary.
     */
    private static final int EXTRA_MESSAGES_TO_SHOW = 2;
    /**
     * Fixed ID reused for every rich-push notification, so posting a new one replaces the previous
     * one instead of stacking.
     */
    private static final int INBOX_NOTIFICATION_ID = 9000000;

    public RichPushNotificationFactory(Context context, AirshipConfigOptions configOptions) {
        super(context, configOptions);
        // The icon and accent colour set here style the notifications built by the superclass's
        // default path.
        this.setSmallIcon(R.drawable.ic_notification_logo);

        int notificationColor = context.getResources().getColor(R.color.notificationColor);
        this.setDefaultAccentColor(notificationColor);
    }

    @Override
    @NonNull
    public NotificationCompat.Builder onExtendBuilder(@NonNull Context context,
                                                      @NonNull NotificationCompat.Builder builder,
                                                      @NonNull NotificationArguments arguments) {
        // This is the same test as in getNextId; keep the two in step so that only inbox-style
        // notifications are posted under the shared ID.
        if (!UAStringUtil.isEmpty(arguments.getMessage().getRichPushMessageId())) {
            return createInboxNotificationBuilder(context, builder, arguments);
        }
        return super.onExtendBuilder(context, builder, arguments);
    }

    @Override
    public int getNextId(@NonNull Context context, @NonNull PushMessage pushMessage) {
        // If the push message has a Rich Push Message ID, give it the same notification ID,
        // so the inbox notification can keep up and replace the older messages notifications
        if (!UAStringUtil.isEmpty(pushMessage.getRichPushMessageId())) {
            return INBOX_NOTIFICATION_ID;
        }
        // Other pushes each get a fresh ID and so show as separate notifications.
        return NotificationIdGenerator.nextID();
    }

    private NotificationCompat.Builder createInboxNotificationBuilder(@NonNull Context context,
                                                                      @NonNull NotificationCompat.Builder builder,
                                                                      @NonNull NotificationArguments arguments) {
        String notificationMessage = arguments.getMessage().getAlert();
        // The unread list is read at build time; with zero unread messages the rich push falls
        // back to the default notification.
        List<Message> messages = MessageCenter.shared().getInbox().getUnreadMessages();
        int unreadMessages = messages.size();
        if (unreadMessages == 0) {
            return super.onExtendBuilder(context, builder, arguments);
        }

        Resources res = context.getResources();
        String title = context.getString(R.string.Inbox_List_NewMessage_Description);
        Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                .addLine(Html.fromHtml("<b>" + notificationMessage + "</b>"));

        // Example: with 5 unread, n = min(2, 5) = 2, so the titles of the first two list entries
        // follow the bold alert; with 1 unread, only one title is added.
        for (int i = 0, n = Math.min(EXTRA_MESSAGES_TO_SHOW, unreadMessages); i < n; i++) {
            inboxStyle.addLine(messages.get(i).getTitle());
        }
        // Continuing the example, 5 unread leaves 5 - 2 = 3 for the summary text; with 2 or fewer
        // unread, no summary is set.
        if (unreadMessages > EXTRA_MESSAGES_TO_SHOW) {
            inboxStyle.setSummaryText(String.format("test notifications summary: %s",
                    unreadMessages - EXTRA_MESSAGES_TO_SHOW));
        }

        builder.setContentTitle(title)
                .setContentText(notificationMessage)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setNumber(unreadMessages)
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setColor(context.getResources().getColor(R.color.notificationColor))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);


        // Adds the push's notification actions to this custom builder before it is returned.
        builder.extend(new ActionsNotificationExtender(context, arguments));
        return builder;
    }

    public static void dismissInboxNotification() {
        NotificationManager notificationManager = (NotificationManager) UAirship
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // All rich pushes share this ID, so one cancel clears whichever inbox notification is
        // showing; notifications with generated IDs are left alone.
        notificationManager.cancel(INBOX_NOTIFICATION_ID);
    }
}
