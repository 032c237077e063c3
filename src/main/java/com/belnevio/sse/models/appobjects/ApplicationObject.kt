/*
 * Holds an application object's type string and optional data, which Gson maps to the JSON keys
 * "type" and "data".
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData
import com.belnevio.sse.models.IApplicationObject

/**
 * The data field defaults to null, so an object can be built with only a type.
 */
data class ApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: IAppObjectData? = null,
) : IApplicationObject
