/*
 * Gson-mapped payload integrity record: a mutable signature, a fixed authentication code
 * defaulting to "N/A", and a type label defaulting to "signature".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class PayloadIntegrity(
    @SerializedName("signature") var signature: String,
    @SerializedName("messageAuthenticationCode") val messageAuthenticationCode: String = "N/A",
    @SerializedName("type") var type: String = "signature",
)
