/*
 * Gson-mapped header holding the anti-replay and crypto sections from JSON.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave these non-null properties null when the JSON omits a key.
 */
data class HeaderData(
    @SerializedName("antiReplay") val headerDataAntiReplay: HeaderDataAntiReplay,
    @SerializedName("crypto") val headerDataCrypto: HeaderDataCrypto,
)
