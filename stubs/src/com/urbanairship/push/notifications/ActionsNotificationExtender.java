// Stand-in for Urban Airship's ActionsNotificationExtender (urbanairship-core), which no registry
// here serves. It adds a push's action buttons from the registered button groups; the stand-in
// registers none, so the builder is left as it is.
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public class ActionsNotificationExtender implements NotificationCompat.Extender {

    public ActionsNotificationExtender(@NonNull Context context, @NonNull NotificationArguments arguments) {
    }

    @NonNull
    @Override
    public NotificationCompat.Builder extend(@NonNull NotificationCompat.Builder builder) {
        return builder;
    }
}
