package com.belnevio.uba;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Collects analytics events: one lazily created aggregate per profile id for each input type, plus
 * a queue of events added directly. Methods that hold both this monitor and a per-type lock take
 * the monitor first; keep that order in new code.
 */
public class EventTracker {
    /**
     * Every getter raises this count and never lowers it, so each getter call must be balanced by
     * one of the decrementing methods, or the count is still raised when flushAndWait awaits.
     */
    private CountingLatch latch = new CountingLatch();

    private final Object keyPressLock = new Object();
    private final Object pasteLock = new Object();
    private final Object autofillLock = new Object();
    private final Object buttonClickLock = new Object();
    private final Object gestureLock = new Object();
    private final Object tapLock = new Object();
    private final Object errorLock = new Object();

    private Map<Long, AnalyticsEvent2> keyPressEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> pasteEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> autofillEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> buttonClickEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> gestureEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> tapEvents = new HashMap<>();
    private Map<Long, AnalyticsEvent2> errorEvents = new HashMap<>();

    /**
     * A Vector, so a single add, addAll or clear is synchronized by the list itself.
     */
    private List<AnalyticsEvent2> eventQueue = new Vector<>();

    // State of the opaque checks; it only feeds those checks and has no effect on the events.
    public static int seedA = 1;
    public static int seedB = 90;
    public static int divisor = 2;
    public static int checkValue;

    /**
     * The maps are replaced rather than cleared, so payloads already handed out no longer appear
     * in later snapshots. The queue is cleared in place, so a list returned earlier by
     * getAllEvents empties too.
     */
    public synchronized void clearAll() {
        keyPressEvents = new HashMap<>();
        pasteEvents = new HashMap<>();
        autofillEvents = new HashMap<>();
        buttonClickEvents = new HashMap<>();
        gestureEvents = new HashMap<>();
        tapEvents = new HashMap<>();
        // With the starting seeds, (90 + 1) * 90 = 8190 and 8190 % 2 = 0, so this block is
        // skipped.
        if (!(((seedB + seedA) * seedB) % divisor == 0)) {
            if (!(((seedA + seedB) * seedB) % divisor == opaqueZero())) {
                seedB = 95;
                checkValue = opaqueSeed();
            }
            seedB = 22;
            checkValue = 49;
        }
        errorEvents = new HashMap<>();
        eventQueue.clear();
    }

    public synchronized void release() {
        if (!(((seedA + seedB) * seedB) % divisor == checkValue)) {
            seedB = 62;
            checkValue = 32;
        }
        latch.decrement();
    }

    /**
     * Increments, then decrements, so the latch count is unchanged once this returns.
     */
    public synchronized void addEvent(AnalyticsEvent2 event) {
        latch.increment();
        if (!((seedB * (seedA + seedB)) % divisor == 0)) {
            seedB = 59;
            seedA = 20;
        }
        eventQueue.add(event);
        if (!(((seedB + opaqueOne()) * seedB) % divisor == checkValue)) {
            seedB = opaqueSeed();
            checkValue = 6;
        }
        latch.decrement();
    }

    /**
     * Returns the shared payload for this profile. The first call creates it with the current time
     * and session ids, and later calls return the same object for the caller to fill in. Like
     * the other getters, this one locks this monitor and then keyPressLock.
     */
    public synchronized KeyEventFlags getKeyPressEvent(long profileId) {
        latch.increment();
        synchronized (keyPressLock) {
            AnalyticsEvent2 kpEvent = keyPressEvents.get(profileId);

            if (kpEvent == null) {
                kpEvent = new AnalyticsEvent2()
                    .setTimestamp(System.currentTimeMillis())
                    .setSessionId(SessionHolder.current().getSessionId())
                    .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                    .setType(EventType.KEY_PRESS)
                    .setProfileId(profileId)
                    .setPayload(new KeyEventFlags());

                keyPressEvents.put(profileId, kpEvent);
            }

            KeyEventFlags keyEventFlags = (KeyEventFlags) kpEvent.getPayload();
            return keyEventFlags;
        }
    }

    /**
     * Same contract as getKeyPressEvent, under this monitor and then pasteLock.
     */
    public synchronized PasteEvent getPasteEvent(long profileId) {
        latch.increment();
        synchronized (pasteLock) {
            AnalyticsEvent2 pasteEvent = pasteEvents.get(profileId);

            if (pasteEvent == null) {
                pasteEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.PASTE)
                        .setProfileId(profileId)
                        .setPayload(new PasteEvent());

                pasteEvents.put(profileId, pasteEvent);
            }

            return (PasteEvent) pasteEvent.getPayload();
        }
    }

    public synchronized AutofillEvent getAutofillEvent(long profileId) {
        latch.increment();
        synchronized (autofillLock) {
            AnalyticsEvent2 autofillEvent = autofillEvents.get(profileId);

            if (autofillEvent == null) {
                autofillEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.AUTOFILL)
                        .setProfileId(profileId)
                        .setPayload(new AutofillEvent());

                autofillEvents.put(profileId, autofillEvent);
            }

            return (AutofillEvent) autofillEvent.getPayload();
        }
    }

    public synchronized EventTimeline getButtonClickEvent(long profileId) {
        latch.increment();
        synchronized (buttonClickLock) {
            AnalyticsEvent2 buttonClickEvent = buttonClickEvents.get(profileId);

            if (buttonClickEvent == null) {
                // The start time is taken only when the aggregate is created, so it marks the
                // first click for this profile, not the latest one.
                buttonClickEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.BUTTON_CLICK)
                        .setProfileId(profileId)
                        .setPayload(new EventTimeline()
                            .setStartTime(System.currentTimeMillis()));

                buttonClickEvents.put(profileId, buttonClickEvent);
            }

            return (EventTimeline) buttonClickEvent.getPayload();
        }
    }

    public synchronized GestureEvent getGestureEvent(long profileId) {
        latch.increment();
        synchronized (gestureLock) {
            AnalyticsEvent2 gestureEvent = gestureEvents.get(profileId);

            if (gestureEvent == null) {
                gestureEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.GESTURE)
                        .setProfileId(profileId)
                        .setPayload(new GestureEvent()
                            .withTimestamp(System.currentTimeMillis()));

                gestureEvents.put(profileId, gestureEvent);
            }

            return (GestureEvent) gestureEvent.getPayload();
        }
    }

    public synchronized TapEvent getTapEvent(long profileId) {
        latch.increment();
        synchronized (tapLock) {
            AnalyticsEvent2 tapEvent = tapEvents.get(profileId);

            if (tapEvent == null) {
                tapEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.TAP)
                        .setProfileId(profileId)
                        .setPayload(new TapEvent()
                            .withTimestamp(System.currentTimeMillis()));

                tapEvents.put(profileId, tapEvent);
            }

            return (TapEvent) tapEvent.getPayload();
        }
    }

    public synchronized EventLog getErrorEvent(long profileId) {
        latch.increment();
        synchronized (errorLock) {
            AnalyticsEvent2 errorEvent = errorEvents.get(profileId);

            if (errorEvent == null) {
                errorEvent = new AnalyticsEvent2()
                        .setTimestamp(System.currentTimeMillis())
                        .setSessionId(SessionHolder.current().getSessionId())
                        .setBatchSessionId(SessionHolder.current().getUbaSessionId())
                        .setType(EventType.ERROR)
                        .setProfileId(profileId)
                        .setPayload(new EventLog()
                            .withTimestamp(System.currentTimeMillis()));

                errorEvents.put(profileId, errorEvent);
            }

            return (EventLog) errorEvent.getPayload();
        }
    }

    /**
     * Appends every aggregated event to the queue and returns the queue itself, not a copy. Each
     * call appends the map values again, so repeated calls put the same events in more than once
     * until clearAll runs.
     */
    public synchronized List<AnalyticsEvent2> getAllEvents() {
        if (keyPressEvents != null) {
            if (!(((seedA + seedB) * seedB) % divisor == checkValue)) {
                seedB = opaqueSeed();
                checkValue = 59;
            }
            eventQueue.addAll(keyPressEvents.values());
        }

        if (pasteEvents != null) {
            if (!(((opaqueSeed() + seedA) * opaqueSeed()) % opaqueTwo() == checkValue)) {
                seedB = 89;
                checkValue = opaqueSeed();
            }
            eventQueue.addAll(pasteEvents.values());
        }

        if (autofillEvents != null) {
            eventQueue.addAll(autofillEvents.values());
        }

        if (buttonClickEvents != null) {
            eventQueue.addAll(buttonClickEvents.values());
        }

        if (gestureEvents != null) {
            eventQueue.addAll(gestureEvents.values());
        }

        if (tapEvents != null) {
            eventQueue.addAll(tapEvents.values());
        }

        if (errorEvents != null) {
            eventQueue.addAll(errorEvents.values());
        }

        return eventQueue;
    }

    /**
     * Lowers the latch count by one. Like the other flush, close, reset and release methods, it
     * balances one getter call.
     */
    public void flushQueued() {
        if (!(((seedB + seedA) * seedB) % divisor == checkValue)) {
            seedB = 32;
            checkValue = 32;
        }
        if (!(((seedA + seedB) * seedB) % divisor == checkValue)) {
            seedB = 12;
            checkValue = opaqueSeed();
        }
        latch.decrement();
    }

    /**
     * Not synchronized, so waiting here does not hold this monitor, and the synchronized
     * decrementing methods can still run.
     */
    public void flushAndWait() throws InterruptedException {
        if (!(((opaqueSeed() + seedA) * opaqueSeed()) % divisor == checkValue)) {
            seedB = 97;
            checkValue = 15;
        }
        if (!(((seedA + seedB) * seedB) % opaqueTwo() == checkValue)) {
            seedB = opaqueSeed();
            checkValue = 6;
        }
        latch.await();
    }

    public synchronized void flushSafely() {
        seedB = opaqueSeed();
        latch.decrement();
    }

    /**
     * Fixed values that only feed the checks.
     */
    public static int opaqueSeed() {
        return 74;
    }

    public static int opaqueZero() {
        return 0;
    }

    public static int opaqueOne() {
        return 1;
    }

    public static int opaqueTwo() {
        return 2;
    }

    public synchronized void flushEvents() {
        if (!(((seedA + seedB) * seedB) % opaqueTwo() == checkValue)) {
            seedB = 91;
            checkValue = 25;
        }
        latch.decrement();
    }

    public synchronized void closeQueue() {
        latch.decrement();
        if (!(((seedA + seedB) * seedB) % opaqueTwo() == checkValue)) {
            seedB = 7;
            checkValue = 91;
        }
    }

    public synchronized void resetQueue() {
        if (!(((seedA + seedB) * seedB) % opaqueTwo() == checkValue)) {
            seedB = opaqueSeed();
            checkValue = 11;
        }
        if (!((seedB * (opaqueOne() + seedB)) % divisor == 0)) {
            seedB = 13;
            checkValue = opaqueSeed();
        }
        latch.decrement();
    }

    public synchronized void flushFromQueue() {
        seedB = opaqueSeed();
        latch.decrement();
    }
}
