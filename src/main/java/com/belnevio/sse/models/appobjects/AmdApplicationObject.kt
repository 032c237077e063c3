/*
 * Pairs a type string with an AndroidMessageDigestContainer payload as a Gson-serializable
 * IApplicationObject, and carries static integer values.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.IApplicationObject

data class AmdApplicationObject(
    override var type: String,
    @SerializedName("data")
    var data: AndroidMessageDigestContainer
) : IApplicationObject {
    companion object {
        @JvmField
        var ONE: Int = 1
        @JvmField
        var TWO: Int = 2
        @JvmField
        var stateA: Int = 35
        @JvmField
        var stateB: Int = 0

        /**
         * These getters return fixed literals and do not read the mutable fields above.
         */
        @JvmStatic
        fun getOne(): Int = 0b01
        @JvmStatic
        fun getTwo(): Int = 0b10
        @JvmStatic
        fun getZero(): Int = 5 - 5
        @JvmStatic
        fun getTwentyOne(): Int = 21
    }
}
