/*
 * Holds a versioned list of application objects and their metadata, mapped to JSON keys by Gson.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class OpaqueObject(
    @SerializedName("version")
    var version: String = "1.1",
    @SerializedName("objs")
    var objs: List<IApplicationObject>,
    @SerializedName("metadata")
    var metadata: Metadata
)
