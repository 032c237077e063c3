// Stand-in for Urban Airship's PushMessage (urbanairship-core), which no registry here serves:
// a push's payload, read from its extras with the SDK's keys.
package com.urbanairship.push;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_RICH_PUSH_ID = "_uamid";
    /** The deep link action's key. */
    public static final String EXTRA_DEEP_LINK = "^d";

    private final Bundle pushBundle;

    public PushMessage(@NonNull Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    @Nullable
    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    @Nullable
    public String getRichPushMessageId() {
        return pushBundle.getString(EXTRA_RICH_PUSH_ID);
    }

    @Nullable
    public String getExtra(@NonNull String key) {
        return pushBundle.getString(key);
    }

    @NonNull
    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }
}
