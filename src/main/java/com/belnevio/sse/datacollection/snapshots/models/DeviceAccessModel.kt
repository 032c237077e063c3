/*
 * Holds three optional strings that Gson reads from and writes to snake_case JSON keys.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key absent from the JSON stays null.
 */
data class DeviceAccessModel(
    @SerializedName("fp_status")
    val fpStatus: String? = null,
    @SerializedName("fp_checked_at")
    val fpCheckedAt: String? = null,
    @SerializedName("fp_set_changed")
    val fpSetChanged: String? = null
)
