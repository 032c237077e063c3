// Stand-in for Urban Airship's UAirship (urbanairship-core), which no registry here serves.
// Takes off by itself at first use, as the SDK's autopilot does, with the channel, contact, push
// manager and privacy manager kept in the app's preferences; the ready callback runs on the main
// looper.
package com.urbanairship;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.push.PushManager;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(@NonNull UAirship airship);
    }

    private static UAirship sharedAirship;
    private static Application application;

    private final AirshipConfigOptions airshipConfigOptions = new AirshipConfigOptions();
    private final PrivacyManager privacyManager;
    private final AirshipChannel channel;
    private final Contact contact;
    private final PushManager pushManager;
    private DeepLinkListener deepLinkListener;

    private UAirship(Application app) {
        android.content.SharedPreferences preferences =
                app.getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE);
        privacyManager = new PrivacyManager(preferences);
        channel = new AirshipChannel(preferences);
        contact = new Contact(preferences);
        pushManager = new PushManager(preferences);
    }

    @NonNull
    public static synchronized UAirship shared() {
        Application running = ActivityThread.currentApplication();
        if (sharedAirship == null || (running != null && running != application)) {
            // Autopilot: the application that is running takes off (again, when the process
            // hosts a new one, as tests do).
            application = running;
            sharedAirship = new UAirship(application);
            MessageCenter.takeOff(application);
        }
        return sharedAirship;
    }

    public static void shared(@NonNull OnReadyCallback callback) {
        UAirship airship = shared();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAirshipReady(airship));
    }

    @NonNull
    public static Context getApplicationContext() {
        shared();
        return application.getApplicationContext();
    }

    @NonNull
    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }

    @NonNull
    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    @NonNull
    public AirshipChannel getChannel() {
        return channel;
    }

    @NonNull
    public Contact getContact() {
        return contact;
    }

    @NonNull
    public PushManager getPushManager() {
        return pushManager;
    }

    @Nullable
    public DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    public void setDeepLinkListener(@Nullable DeepLinkListener deepLinkListener) {
        this.deepLinkListener = deepLinkListener;
    }
}
