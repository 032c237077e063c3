// Stand-in for Urban Airship's AirshipNotificationProvider (urbanairship-core), which no registry
// here serves: builds a push's notification (the app's label as title, the alert as text, the
// small icon and accent colour set on it), which a subclass extends in onExtendBuilder.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;
import com.urbanairship.util.NotificationIdGenerator;

public class AirshipNotificationProvider {

    public static final String DEFAULT_NOTIFICATION_CHANNEL = "com.urbanairship.default";

    private int smallIcon;
    private int defaultAccentColor = NotificationCompat.COLOR_DEFAULT;

    /**
     * The configOptions argument is ignored here, while the library takes the small icon, accent
     * colour and default channel from it.
     */
    public AirshipNotificationProvider(@NonNull Context context, @NonNull AirshipConfigOptions configOptions) {
        smallIcon = context.getApplicationInfo().icon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setDefaultAccentColor(int defaultAccentColor) {
        this.defaultAccentColor = defaultAccentColor;
    }

    public int getNextId(@NonNull Context context, @NonNull PushMessage pushMessage) {
        return NotificationIdGenerator.nextID();
    }

    @NonNull
    public NotificationArguments onCreateNotificationArguments(@NonNull Context context, @NonNull PushMessage message) {
        // This stub always uses the default channel and a generated id, while the library uses the
        // message's own channel when it names one.
        return new NotificationArguments(getNextId(context, message), DEFAULT_NOTIFICATION_CHANNEL, message);
    }

    @NonNull
    public Notification onCreateNotification(@NonNull Context context, @NonNull NotificationArguments arguments) {
        String alert = arguments.getMessage().getAlert();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, arguments.getNotificationChannelId())
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true)
                .setSmallIcon(smallIcon)
                .setColor(defaultAccentColor);
        return onExtendBuilder(context, builder, arguments).build();
    }

    @NonNull
    public NotificationCompat.Builder onExtendBuilder(@NonNull Context context,
                                                      @NonNull NotificationCompat.Builder builder,
                                                      @NonNull NotificationArguments arguments) {
        return builder;
    }
}
