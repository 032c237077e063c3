// Stand-in for Urban Airship's AirshipChannel (urbanairship-core), which no registry here serves.
// The channel id is made once on the device and kept, with the channel's tags, in the preferences.
// getTags answers the channel's own set, so a tag the caller removes from it is gone.
package com.urbanairship.channel;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {

    private static final String KEY_ID = "channel_id";
    private static final String KEY_TAGS = "channel_tags";

    private final SharedPreferences preferences;
    private final String id;
    private final Set<String> tags;

    public AirshipChannel(SharedPreferences preferences) {
        this.preferences = preferences;
        String stored = preferences.getString(KEY_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, stored).apply();
        }
        id = stored;
        tags = new LinkedHashSet<>(preferences.getStringSet(KEY_TAGS, new LinkedHashSet<>()));
    }

    public String getId() {
        return id;
    }

    @NonNull
    public Set<String> getTags() {
        return tags;
    }

    @NonNull
    public TagEditor editTags() {
        return new TagEditor();
    }

    public class TagEditor {
        private final Set<String> toAdd = new LinkedHashSet<>();
        private final Set<String> toRemove = new LinkedHashSet<>();

        @NonNull
        public TagEditor addTag(@NonNull String tag) {
            toAdd.add(tag);
            return this;
        }

        @NonNull
        public TagEditor removeTag(@NonNull String tag) {
            toRemove.add(tag);
            return this;
        }

        public void apply() {
            tags.addAll(toAdd);
            tags.removeAll(toRemove);
            preferences.edit().putStringSet(KEY_TAGS, new LinkedHashSet<>(tags)).apply();
        }
    }
}
