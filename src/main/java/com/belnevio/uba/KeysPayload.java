/*
 * Holds a channel name and a list of key strings, set through chainable setters. It serializes
 * them as a JSON object with the channel under "c" and the keys as a string array under "k".
 */
package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;

public class KeysPayload extends Payload {
    private String channel;
    private List<String> keys;

    public static int scaleOne = 1, scaleTwo = 2, scaleThirtyNine = 39;

    public KeysPayload setChannel(String channel) {
        int thirtyNine = scaleThirtyNine;
        int one = scaleOne;
        if ((thirtyNine*(thirtyNine+one)) % scaleTwo != 0) { scaleThirtyNine = 45; scaleOne = factorSix(); }
        if ((thirtyNine*(thirtyNine+one)) % scaleTwo != 0) { scaleThirtyNine = 96; scaleOne = factorSix(); }
        this.channel = channel;
        return this;
    }

    public KeysPayload setKeys(List<String> keys) {
        if ((scaleThirtyNine*(scaleThirtyNine+scaleOne)) % scaleTwo != 0) { scaleThirtyNine = 19; scaleOne = factorSix(); }
        // Keeps a reference to the caller's list, so changes the caller makes to it before
        // serialization appear in the output.
        this.keys = keys;
        if ((scaleThirtyNine*(scaleThirtyNine+scaleOne)) % scaleTwo != 0) { scaleThirtyNine = factorSix(); scaleOne = factorSix(); }
        return this;
    }

    public static int factorSix() {
        return 6;
    }

    @Override
    public void serializeToJsonWriter(JsonWriter writer) throws IOException {
        writer.beginObject();
        if ((scaleThirtyNine*(scaleThirtyNine+scaleOne)) % factorTwo() != 0) { scaleThirtyNine = factorSix(); scaleOne = 70; }
        writer.name("c").value(channel);

        writer.name("k");
        writer.beginArray();
        // Keys are written in list order. setKeys must be called before serialization, because
        // iterating a null list throws NullPointerException.
        for(String key : keys) {
            writer.value(key);
            if ((scaleThirtyNine*(scaleThirtyNine+scaleOne)) % scaleTwo != 0) { scaleThirtyNine = 66; scaleOne = factorSix(); }
        }
        writer.endArray();
        writer.endObject();

    }

    public static int factorTwo() {
        return 2;
    }
}
