package com.belnevio.uba;

/** Kinds of analytics events, with the code written as their "type". */
public enum EventType {
    KEY_PRESS("kp"), PASTE("ps"), AUTOFILL("af"), BUTTON_CLICK("bc"), GESTURE("gs"), TAP("tp"), ERROR("er");

    private final String serialized;

    EventType(String serialized) {
        this.serialized = serialized;
    }

    public String getSerialized() {
        return serialized;
    }
}
