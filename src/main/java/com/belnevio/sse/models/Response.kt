/*
 * Gson data model for a JSON payload holding a "version" string and an "objs" array, where each
 * element pairs a "type" string with a raw "data" tree. Each class carries a companion object of
 * mutable static fields and functions that return fixed numbers.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON field names, so properties can be renamed without changing
 * the wire format.
 */
data class Response(
    @SerializedName("version")
    var version: String,
    @SerializedName("objs")
    var objs: List<Obj>
) {
    data class Obj(
        @SerializedName("type")
        var type: String,
        @SerializedName("data")
        var data: JsonElement
    ) {
        // Public static counters and constants exposed on the class
        companion object {
            /**
             * JvmField makes each var a plain static field that any caller can overwrite, shared
             * process-wide.
             */
            @JvmField
            var stateZero = 0b0
            @JvmField
            var divisorTwoObj = 0b10
            @JvmField
            var counterEighty = 0b1010000
            @JvmField
            var flagOneObj = 0b1

            @JvmStatic
            fun constantOneObj() = 0x1

            @JvmStatic
            fun constantTwoObj() = 0x2

            @JvmStatic
            fun constantFortySix() = 0x2E

            @JvmStatic
            fun constantZeroObj() = 0x0
        }
    }

    // Public static counters and constants exposed on the class
    companion object {
        @JvmField
        var flagOne = 0b1
        @JvmField
        var divisorTwo = 0b10
        @JvmField
        var stateValue = 0b0
        @JvmField
        var counterState = 0b11010

        /**
         * JvmStatic lets Java callers reach these functions directly on Response.
         */
        @JvmStatic
        fun constantOne() = 0x1

        @JvmStatic
        fun constantFiftyOne() = 0x33

        @JvmStatic
        fun constantZero() = 0x0

        @JvmStatic
        fun constantTwo() = 0x2
    }
}
