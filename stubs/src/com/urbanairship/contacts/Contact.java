// Stand-in for Urban Airship's Contact (urbanairship-core), which no registry here serves.
// The named user id is kept in the preferences.
package com.urbanairship.contacts;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Contact {

    private static final String KEY = "named_user_id";
    private final SharedPreferences preferences;

    public Contact(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public String getNamedUserId() {
        return preferences.getString(KEY, null);
    }

    public void identify(@NonNull String namedUserId) {
        preferences.edit().putString(KEY, namedUserId).apply();
    }

    public void reset() {
        preferences.edit().remove(KEY).apply();
    }
}
