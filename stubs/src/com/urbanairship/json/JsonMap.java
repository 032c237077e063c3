// Stand-in for Urban Airship's JsonMap (urbanairship-core), which no registry here serves: a JSON
// object's entries.
package com.urbanairship.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class JsonMap {

    private final JSONObject object;

    JsonMap(@NonNull JSONObject object) {
        this.object = object;
    }

    public boolean containsKey(@NonNull String key) {
        return object.has(key);
    }

    @Nullable
    public JsonValue get(@NonNull String key) {
        return object.has(key) ? new JsonValue(object.opt(key)) : null;
    }
}
