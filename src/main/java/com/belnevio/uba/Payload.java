package com.belnevio.uba;

import android.util.JsonWriter;
import java.io.IOException;

/** The body of an analytics event, written into the event's JSON. */
public abstract class Payload {
    public abstract void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException;
}
