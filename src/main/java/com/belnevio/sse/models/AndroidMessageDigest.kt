/*
 * Gson model of one package: its name, a version code read from the JSON key "version_code", and
 * its digest strings.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class AndroidMessageDigest(
    val name: String? = null,
    @SerializedName("version_code") val versionCode: String? = null,
    val digests: List<String> = emptyList()
)
