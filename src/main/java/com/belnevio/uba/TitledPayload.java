package com.belnevio.uba;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Written as {"tit": title, "t": timestamp}. A null title is written as JSON null.
 */
public class TitledPayload extends Payload {
    private String title;
    private long timestamp;

    // State of the opaque checks; it does not affect the written JSON.
    public static int divisor = 2;
    public static int checkValue;
    public static int seedA = 1;
    public static int seedB = 69;

    public TitledPayload(String title, long timestamp) {
        this.title = title;
        this.timestamp = timestamp;
    }


    @Override
    public void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (!(((seedA + seedB) * seedB) % divisor == opaqueZero())) {
            seedB = 28;
            seedA = opaqueSeed();
        }
        jsonWriter.name("tit").value(title);
        // name returns the same writer, so the value written through it goes under the "t" key.
        JsonWriter timestampWriter = jsonWriter.name("t");

        if (!(((seedA + seedB) * seedB) % divisor == checkValue)) {
            seedB = 24;
            checkValue = opaqueSeed();
        }
        timestampWriter.value(timestamp);
        jsonWriter.endObject();
    }

    public static int opaqueZero() {
        return 0;
    }

    public static int opaqueSeed() {
        return 13;
    }
}
