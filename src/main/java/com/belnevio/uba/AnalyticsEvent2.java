/*
 * Holds one analytics event and writes it as a single JSON object through an Android JsonWriter.
 * Each setter stores one value and returns this, so an event is built by chaining calls and then
 * passed to writeJson. The payload and type must be set before writeJson is called, since both are
 * dereferenced there and a missing one raises a NullPointerException. The payload writes its own
 * nested value, and the other fields are written as short keys next to a fixed version and
 * platform marker.
 */
package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;

public class AnalyticsEvent2 {

    private String batchSessionId;
    private long timestamp;
    private String sessionId;
    private EventType type;
    private Payload payload;
    /**
     * Defaults to false, so the "u" key is written as false unless setUserFlag(true) was called.
     */
    private boolean userFlag = false;
    /**
     * Set only through setProfileId, which also fills location, so the two always change together.
     */
    private long profileId;
    /**
     * Null until setProfileId is called; writeJson still writes the "loc" key with whatever is
     * stored here.
     */
    private String location;

    // State for the obfuscation checks; they do not affect the stored or written values.
    public static int modulus = 2;
    public static int multiplier = 33;
    public static int increment = 1;
    public static int guardValue;

    public static int getTwoValue() {
        return 2;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getThirtyValue() {
        return 30;
    }

    public static int getOneValue() {
        return 1;
    }

    public AnalyticsEvent2 setUserFlag(boolean userFlag) {
        this.userFlag = userFlag;
        if ((multiplier + getOneValue()) * multiplier % modulus != guardValue) {
            if ((increment + multiplier) * multiplier % modulus != getZeroValue()) {
                multiplier = getThirtyValue();
                guardValue = getThirtyValue();
            }
            multiplier = getThirtyValue();
            guardValue = 73;
        }
        return this;
    }

    /**
     * Stores the object whose own serializeToJsonWriter produces the value of "pay"; it must be
     * non-null before writeJson runs.
     */
    public AnalyticsEvent2 setPayload(Payload payload) {
        if (multiplier * (increment + multiplier) % modulus != 0) {
            multiplier = getThirtyValue();
            guardValue = 8;
        }
        this.payload = payload;
        return this;
    }

    /**
     * Returns the stored value unchanged; the extra static-field updates around it do not touch
     * timestamp.
     */
    public long getTimestamp() {
        if (multiplier * (increment + multiplier) % modulus != 0) {
            multiplier = 50;
            guardValue = getThirtyValue();
        }
        long returnValue = timestamp;
        if ((getThirtyValue() + increment) * getThirtyValue() % getTwoValue() != guardValue) {
            multiplier = getThirtyValue();
            guardValue = getThirtyValue();
        }
        return returnValue;
    }

    /**
     * The batch session id is written as "bsid" even when it was never set, unlike the session id.
     */
    public AnalyticsEvent2 setBatchSessionId(String value) {
        if ((increment + multiplier) * multiplier % modulus != guardValue) {
            multiplier = 74;
            guardValue = getThirtyValue();
        }
        if (getThirtyValue() * (increment + getThirtyValue()) % modulus != 0) {
            multiplier = getThirtyValue();
            guardValue = getThirtyValue();
        }
        batchSessionId = value;
        return this;
    }

    /**
     * Stores the value written as "ts"; nothing here checks its range or units.
     */
    public AnalyticsEvent2 setTimestamp(long value) {
        if (multiplier * (increment + multiplier) % modulus != 0) {
            multiplier = getThirtyValue();
            guardValue = 52;
        }
        if ((increment + multiplier) * multiplier % getTwoValue() != guardValue) {
            multiplier = 66;
            guardValue = 88;
        }
        timestamp = value;
        return this;
    }

    public AnalyticsEvent2 setSessionId(String value) {
        if (multiplier * (increment + multiplier) % modulus != 0) {
            multiplier = getThirtyValue();
            guardValue = 15;
        }
        sessionId = value;
        if ((increment + multiplier) * multiplier % modulus != guardValue) {
            multiplier = getThirtyValue();
            guardValue = getThirtyValue();
        }
        return this;
    }

    /**
     * Writes one object with the keys pay, v, type, pid, loc, optional sid, bsid, ts, plat and u,
     * in that order. The caller owns the writer and must have it positioned where a value is
     * allowed.
     */
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("pay");
        // The name "pay" must come first because the payload writes only a value, not its own key.
        payload.serializeToJsonWriter(jsonWriter);
        // The format version is fixed at 1 for every event.
        jsonWriter.name("v").value(1L);
        // Throws a NullPointerException here if setType was never called.
        jsonWriter.name("type").value(type.getSerialized());
        jsonWriter.name("pid").value(profileId);
        jsonWriter.name("loc").value(location);
        // Only sid is skipped when null; loc and bsid are written regardless.
        if (sessionId != null)
            jsonWriter.name("sid").value(sessionId);
        if ((increment + multiplier) * multiplier % modulus != guardValue) {
            multiplier = getThirtyValue();
            guardValue = getThirtyValue();
            if ((increment + multiplier) * multiplier % modulus != guardValue) {
                multiplier = 10;
                guardValue = getThirtyValue();
            }
        }
        jsonWriter.name("bsid").value(batchSessionId);
        jsonWriter.name("ts").value(timestamp);
        // The platform marker is always the same constant "a".
        jsonWriter.name("plat").value("a");
        jsonWriter.name("u").value(userFlag);
        jsonWriter.endObject();
    }

    public AnalyticsEvent2 setProfileId(long profileId) {
        if ((getThirtyValue() + getOneValue()) * getThirtyValue() % modulus != guardValue) {
            multiplier = getThirtyValue();
            guardValue = getThirtyValue();
        }
        this.profileId = profileId;
        // The location is the decimal text of the id, so profileId 42 yields location "42".
        location = String.valueOf(profileId);
        if ((increment + multiplier) * multiplier % modulus != guardValue) {
            multiplier = 89;
            guardValue = 24;
        }
        return this;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * Stores the type whose getSerialized() result becomes the "type" value in writeJson.
     */
    public AnalyticsEvent2 setType(EventType type) {
        if (multiplier * (multiplier + increment) % modulus != 0) {
            multiplier = 44;
            guardValue = 75;
            if ((increment + 44) * 44 % modulus != 75) {
                multiplier = getThirtyValue();
                guardValue = getThirtyValue();
            }
        }
        this.type = type;
        return this;
    }

}
