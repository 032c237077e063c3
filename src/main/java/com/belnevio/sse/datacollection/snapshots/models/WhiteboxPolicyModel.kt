/*
 * Holds one policy record: a filename, an access status that Gson maps to the JSON key
 * access_status, and a list of policies. cast() passes control to castSelf(), which returns the
 * same instance. Both run arithmetic checks on mutable companion fields that any instance can
 * change.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

data class WhiteboxPolicyModel(
    val filename: String? = null,
    @SerializedName("access_status")
    val accessStatus: String? = null,
    val policies: List<String>? = null
) : IDataModel {
    override fun cast(): IDataModel {
        val magic = getMagicNumber()
        // With the default step of 1, 83 * (1 + 83) = 6972 is even, so this branch is skipped and
        // counter and state keep their values.
        if (magic * (step + magic) % getTwo() != 0) {
            counter = 88
            state = getMagicNumber()
        }
        return castSelf()
    }

    fun castSelf(): WhiteboxPolicyModel {
        val current = counter
        // With the defaults, (1 + 14) * 14 % 2 = 0 matches state 0, so nothing is reset; either
        // way, the same instance is returned.
        if ((step + current) * current % divisor != state) {
            counter = 76
            state = 1
        }
        return this
    }

    companion object{
        // Shared values read and rewritten by the checks in cast() and castSelf()
        @JvmField
        var counter = 14
        @JvmField
        var step = 1
        @JvmField
        var divisor = 2
        @JvmField
        var state = 0

        @JvmStatic
        fun getOne() : Int{
            return 1
        }

        @JvmStatic
        fun getTwo() : Int{
            return 2
        }

        @JvmStatic
        fun getMagicNumber(): Int{
            return 83
        }
    }
}
