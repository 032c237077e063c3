/*
 * Describes the server's settings and license payload for Gson to parse, with snake_case JSON keys
 * mapped onto camelCase properties through @SerializedName.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class ServerInstructionSet(
    val settings: Settings,
    val license: License
) {
    data class Settings(
        @SerializedName("disabled_logs") val disabledLogs: List<String>,
        @SerializedName("replay_detection") val replayDetection: ReplayDetection,
        @SerializedName("sdk_debug_logging_state_enabled") val sdkDebugLoggingStateEnabled: Boolean
    )

    /**
     * Status stays a plain String, so Gson accepts whatever status text the server sends without
     * checking it.
     */
    data class ReplayDetection(
        val status: String,
        @SerializedName("threshold_time") val thresholdTime: Long
    )

    data class License(
        val entitlements: List<String>,
        @SerializedName("expiration_date") val expirationDate: Long
    )
}
