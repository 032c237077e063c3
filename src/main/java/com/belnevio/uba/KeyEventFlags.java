/*
 * Sums the text changes of one key-press payload and writes them as {"a": added, "r": removed,
 * "f": [flag names]}. Both methods lock the instance, so a write never sees a half-applied record.
 */
package com.belnevio.uba;

import android.util.JsonWriter;
import java.io.IOException;
import java.util.EnumSet;

/** Typing in a field: characters added and removed, and the flags seen. */
public class KeyEventFlags extends Payload {
    public enum KeyFlag { NONE }

    private int added;
    private int removed;
    private final EnumSet<KeyFlag> flags = EnumSet.noneOf(KeyFlag.class);

    public synchronized void record(int before, int count, EnumSet<KeyFlag> keyFlags) {
        // For example, replacing 2 characters with 3 (before 2, count 3) adds 3 to added and 2 to
        // removed.
        added += count;
        removed += before;
        flags.addAll(keyFlags);
    }

    @Override
    public synchronized void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("a").value(added);
        jsonWriter.name("r").value(removed);
        jsonWriter.name("f").beginArray();
        for (KeyFlag flag : flags) jsonWriter.value(flag.name());
        jsonWriter.endArray();
        jsonWriter.endObject();
    }
}
