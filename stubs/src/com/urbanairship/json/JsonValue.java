// Stand-in for Urban Airship's JsonValue (urbanairship-core), which no registry here serves: one
// parsed JSON value (org.json's objects underneath).
package com.urbanairship.json;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class JsonValue {

    private final Object value;

    public JsonValue(@Nullable Object value) {
        this.value = value;
    }

    @Nullable
    public JsonMap getMap() {
        return value instanceof JSONObject ? new JsonMap((JSONObject) value) : null;
    }

    @Nullable
    public String getString() {
        return value instanceof String ? (String) value : null;
    }
}
