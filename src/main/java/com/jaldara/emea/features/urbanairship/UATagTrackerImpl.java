/*
 * Writes tags to the Airship channel. Each new tag is normalised first, and when a prefix is
 * given, one existing tag that starts with that prefix is dropped before the new tag is added.
 */
package com.jaldara.emea.features.urbanairship;

import com.jaldara.emea.base_kmm.common.UATagTracker;
import com.urbanairship.UAirship;

import java.util.Locale;
import java.util.Set;

public class UATagTrackerImpl implements UATagTracker {

    private static final String TAG = UATagTrackerImpl.class.getSimpleName();
    public static final String ON = "on";
    public static final String OFF = "off";

    @Override
    public void setTag(String tag, String tagPrefix) {
        Set<String> all = getTags();
        if (tagPrefix != null) {
            // this removes a tag with a certain prefix allowing for at most ONE tag with a specific prefix
            removeTag(tagPrefix, all);
        }

        // Runs of dots and spaces become one underscore, then the text is lowercased: "Gold
        // Member.Level 2" becomes "gold_member_level_2". A null tag throws here.
        tag = tag.replaceAll("[. ]+", "_").toLowerCase(Locale.ROOT);
        all.add(tag);
        UAirship.shared().getChannel().editTags().addTag(tag).apply();
    }

    @Override
    public void setTag(String tag) {
        setTag(tag, null);
    }

    public Set<String> getTags() {
        return UAirship.shared().getChannel().getTags();
    }

    private void removeTag(String matchingTag, Set<String> all) {
        // Only the first tag that starts with the prefix is removed, and the prefix is compared as
        // given. Breaking right after the removal keeps the loop from moving on through the
        // changed set.
        for (String str : all) {
            if (str.startsWith(matchingTag)) {
                all.remove(str);
                UAirship.shared().getChannel().editTags().removeTag(str).apply();
                break;
            }
        }
    }
}
