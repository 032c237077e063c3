/*
 * Shared reporter that adds a text change to the key-press event for its time on the current Uba
 * tracker, then releases the tracker. If there is no Uba instance yet, the change is dropped.
 */
package com.belnevio.uba;

import java.util.EnumSet;

/** Records text changes as key-press events of the analytics instance, once it exists. */
public class TextChangeReporter {
    private static final TextChangeReporter INSTANCE = new TextChangeReporter();

    public static TextChangeReporter getInstance() {
        return INSTANCE;
    }

    public void reportTextChange(long eventTime, String sessionId, CharSequence text, int start, int before, int count,
                                 EnumSet<KeyEventFlags.KeyFlag> keyFlags) {
        Uba uba = UbaProvider.getInstance();
        if (uba == null) return;
        EventTracker tracker = uba.getTracker();
        tracker.getKeyPressEvent(eventTime).record(before, count, keyFlags);
        tracker.release();
    }
}
