/*
 * Holds a custom log event's name, its occurred_at string and string variables, shaped for Gson.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName

data class CustomLogAppObjData(
    val name: String = "CustomEvent",
    @SerializedName("occurred_at") val occurredAt: String,
    val vars: Map<String, String>
)
