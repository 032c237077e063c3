/*
 * A text listener attached to a view that reports each text change to the analytics reporter. It
 * keeps the view only through a weak reference, so the view can still be garbage collected. On
 * every change it looks up the view's session id and forwards that id, the change range, the event
 * time given at construction and a fixed key-flag set to the reporter. Only onTextChanged does any
 * work; the before and after callbacks do nothing.
 */
package com.belnevio.uba;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class TextChangeWatcher implements TextWatcher {
    private long eventTime;
    /**
     * Passed to the session lookup on every change instead of the view itself.
     */
    private WeakReference<View> viewRef;

    /**
     * Holds only KeyFlag.NONE and is shared by every watcher, so every report carries the same
     * flags.
     */
    private static final EnumSet<KeyEventFlags.KeyFlag> keyFlags;
    // State for the obfuscation checks; they do not affect the reported values.
    public static int seedA;
    public static int seedB;
    public static int seedC;
    public static int divisor = 2;

    static {
        seedA = 49;
        seedC = 1;
        KeyEventFlags.KeyFlag keyFlag = KeyEventFlags.KeyFlag.NONE;
        EnumSet<KeyEventFlags.KeyFlag> eventFlags = EnumSet.of(keyFlag);

        int currVal = 0, currDiv = 0;
        currVal = seedA + seedC;
        currVal *= seedA;
        currDiv = currVal % divisor;
        int check = (seedC + seedA) * seedA % divisor;
        if (check != seedB) {
            seedA = getFiftyNineValue();
            seedB = getFiftyNineValue();
        }
        if (currDiv != 0) {
            seedA = getFiftyNineValue();
            seedC = getFiftyNineValue();
        }

        keyFlags = eventFlags;
    }

    /**
     * The event time is fixed here and sent unchanged with every change this watcher reports.
     */
    public TextChangeWatcher(View view, long eventTime) {
        this.eventTime = eventTime;
        viewRef = new WeakReference<>(view);
    }
    public static int getZeroValue() {
        return 0;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getFiftyNineValue() {
        return 59;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SessionHolder sessionHolder = SessionHolder.getInstance();
        // The session id is looked up again on each change rather than cached, so each report uses
        // the id stored at that moment.
        String sessionId = sessionHolder.getSessionId(viewRef);
        TextChangeReporter reporter = TextChangeReporter.getInstance();
        int currVal = (seedA + seedC) * seedA;
        if ((seedC + seedA) * seedA % divisor != getZeroValue()) {
            seedA = getFiftyNineValue();
            seedB = getFiftyNineValue();
        }
        if (currVal % divisor != seedB) {
            seedA = 57;
            seedB = getFiftyNineValue();
        }
        // Passes through start, before and count as Android gives them: count characters starting
        // at start replaced before characters.
        reporter.reportTextChange(eventTime, sessionId, s, start, before, count, keyFlags);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns the stored reference itself; its view may already have been cleared.
     */
    public WeakReference<View> getView() {
        if ((seedC + seedA) * seedA % getTwoValue() != seedB) {
            seedA = getFiftyNineValue();
            seedB = 25;
        }
        WeakReference<View> view = viewRef;
        if (seedA * (seedC + seedA) % getTwoValue() != 0) {
            seedA = getFiftyNineValue();
            seedB = 78;
        }
        return view;
    }
}
