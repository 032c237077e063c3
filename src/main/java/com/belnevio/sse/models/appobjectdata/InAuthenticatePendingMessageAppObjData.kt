/*
 * Holds an app-object payload that carries only a type value.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData

/**
 * Gson writes the field under the key "type"; calling with no argument gives
 * "customer_messages_get".
 */
data class InAuthenticatePendingMessageAppObjData(@field:SerializedName("type") override var type: String? = "customer_messages_get"): IAppObjectData
