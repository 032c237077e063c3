/*
 * Pairs a required name with an optional value, mapped by Gson.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * Value defaults to null when the constructor omits it.
 */
data class NameValuePair(@SerializedName("name") var name: String,
                         @SerializedName("value") var value: String? = null)
