// Stand-in for Urban Airship's MessageCenter (urbanairship-message-center), which no registry here
// serves. Its inbox is refreshed from the stand-in server each time the app comes to the
// foreground (and for a message-center push).
package com.urbanairship.messagecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;

public class MessageCenter {

    private static MessageCenter shared;
    private final Inbox inbox;

    private MessageCenter(Inbox inbox) {
        this.inbox = inbox;
    }

    @NonNull
    public static MessageCenter shared() {
        UAirship.shared();
        return shared;
    }

    @NonNull
    public Inbox getInbox() {
        return inbox;
    }

    /** Called by the stand-in UAirship when it takes off. */
    public static void takeOff(@NonNull Application application) {
        Inbox inbox = new Inbox(new User(application.getSharedPreferences(
                "com.urbanairship.preferences", Context.MODE_PRIVATE)));
        shared = new MessageCenter(inbox);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (started++ == 0) {
                    inbox.fetchMessages();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                started--;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
