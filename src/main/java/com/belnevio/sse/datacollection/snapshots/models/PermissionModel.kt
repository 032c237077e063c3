/*
 * Holds a permission name and whether it is granted, mapped to JSON by Gson, and exposes writable
 * integers and fixed-value functions to Java as static members.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName

data class PermissionModel(
    val permission: String,
    @SerializedName("is_granted")
    val isGranted: Boolean
) {
    companion object {
        /**
         * These are shared mutable statics, so any caller's change is seen everywhere.
         */
        @JvmField
        var stepOffset: Int = 1
        @JvmField
        var cycleLength: Int = 20
        @JvmField
        var guardSlot: Int = 0
        @JvmField
        var modulus: Int = 2

        @JvmStatic
        fun constantZero(): Int = 0

        @JvmStatic
        fun constantOne(): Int = 1

        @JvmStatic
        fun constantTwo(): Int = 2

        @JvmStatic
        fun constantEightyNine(): Int = 89
    }
}
