// Stand-in for Urban Airship's PrivacyManager (urbanairship-core), which no registry here serves.
// Keeps the enabled features (all, until the app disables some) in the preferences.
package com.urbanairship;

import android.content.SharedPreferences;

public class PrivacyManager {

    public static final int FEATURE_PUSH = 1 << 2;

    private static final String KEY = "enabled_features";
    private final SharedPreferences preferences;

    PrivacyManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void enable(int features) {
        preferences.edit().putInt(KEY, preferences.getInt(KEY, ~0) | features).apply();
    }

    public void disable(int features) {
        preferences.edit().putInt(KEY, preferences.getInt(KEY, ~0) & ~features).apply();
    }

    public boolean isEnabled(int features) {
        return (preferences.getInt(KEY, ~0) & features) == features;
    }
}
