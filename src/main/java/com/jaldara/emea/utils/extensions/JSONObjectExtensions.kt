/*
 * Follows objectNames in order as nested keys, then reads stringName from the innermost object.
 * For example, ("id", "a", "b") reads a.b.id.
 */
package com.jaldara.emea.utils.extensions

import org.json.JSONObject

fun JSONObject.getNestedString(stringName: String, vararg objectNames: String): String {
    return objectNames.fold(this) { jsonObject, name ->
        jsonObject.getJSONObject(name)
    }.getString(stringName)
}
