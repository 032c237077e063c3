/*
 * Wraps one JSON element that Gson fills from the b_payload key, keeping it as an untyped tree;
 * the companion only returns fixed integers.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class UbaData(
    @SerializedName("b_payload")
    val payload: JsonElement
) {
    companion object {

        @JvmStatic
        fun returnOne() : Int {
            return 1
        }

        @JvmStatic
        fun returnTwo() : Int {
            return 2
        }

        @JvmStatic
        fun returnEightyEight() : Int {
            return 88
        }

        /**
         * JvmField exposes these to Java as plain mutable static fields, so any caller can change
         * them.
         */
        @JvmField
        var guardCounter = 94
        @JvmField
        var guardOffset = 1
        @JvmField
        var guardModulus = 2
        @JvmField
        var guardValue = 0

    }
}
