// Stand-in for Urban Airship's message-center User (urbanairship-message-center), which no registry
// here serves: the inbox user's id, made once on the device and kept in the preferences.
package com.urbanairship.messagecenter;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.UUID;

public class User {

    private static final String KEY = "inbox_user_id";
    private final String id;

    User(SharedPreferences preferences) {
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, stored).apply();
        }
        id = stored;
    }

    @NonNull
    public String getId() {
        return id;
    }
}
