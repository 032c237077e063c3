package com.belnevio.uba;

/** Pastes into fields, as timed samples. */
class PasteEvent extends EventTimeline {
}

/** Autofills of fields, as timed samples. */
class AutofillEvent extends EventTimeline {
}

/** Gestures, as timed samples from their start. */
class GestureEvent extends EventTimeline {
    public GestureEvent withTimestamp(long timestamp) {
        setStartTime(timestamp);
        return this;
    }
}

/** Taps, as timed samples from their start. */
class TapEvent extends EventTimeline {
    public TapEvent withTimestamp(long timestamp) {
        setStartTime(timestamp);
        return this;
    }
}
