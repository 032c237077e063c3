/*
 * Holds an application object's type string and optional UbaData payload, mapped by Gson to the
 * "type" and "data" keys.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.UbaData

/**
 * Both properties are var, and data is null unless a payload is passed in.
 */
data class UbaApplicationObject (@SerializedName("type") override var type: String,
                                 @SerializedName("data") var data: UbaData? = null) : IApplicationObject{
}
