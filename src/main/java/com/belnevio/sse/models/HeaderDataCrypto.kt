/*
 * Holds header data for an encrypted message: the peer public keys, the signing key, an optional
 * wrapped symmetric key, the IV, the body digest and labels for the algorithms used, mapped to
 * JSON keys through Gson annotations.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin defaults apply only when the header is built through this constructor; the two
 * broadcast fields have no annotation, so Gson uses their property names as JSON keys.
 */
data class HeaderDataCrypto(
    @SerializedName("peerEncPubkey")
    val peerEncPubkey: Array<String?>,

    @SerializedName("signingPubkey")
    val signingPubkey: String,


    @SerializedName("wrappedSymEnckey")
    val wrappedSymEnckey: String? = null,

    @SerializedName("iv")
    val iv: String,

    @SerializedName("body-md")
    val bodyMd: String,


    @SerializedName("antiTamper-md")
    val antiTamperMd: String = "N/A",

    @SerializedName("antiTamperMode")
    val antiTamperMode: String = "N/A",

    @SerializedName("asym")
    val asym: String = "RSAES-OAEP",

    @SerializedName("sym")
    val sym: String = "AES-256-GCM",

    @SerializedName("encode")
    val encode: String = "BASE64",

    @SerializedName("wrappedSymIntegKey")
    val wrappedSymIntegKey: String = "N/A",


    val broadcastMessage: Boolean = false,
    val broadcastKey:String? = null
)
