/*
 * Implements IDataModel for one neighbouring Wi-Fi entry, whose fields are all nullable strings;
 * cast runs its arithmetic checks on the shared counters and then hands off to cast_2, which
 * returns the same instance.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel

data class WifiNeighborsModel(val ssid: String? = null,
                              val capabilities: String? = null,
                              val frequency: String? = null,
                              val level: String? = null) : IDataModel {

    /**
     * These counters are static and shared by every instance, so any write in cast or cast_2
     * changes what later calls see.
     */
    companion object {

        // Shared counters read and rewritten by the checks in cast and cast_2
        @JvmField
        var residue = 0

        @JvmField
        var modulus = 2

        @JvmField
        var step = 1

        @JvmField
        var guard = 71

        @JvmStatic
        fun opaqueZero(): Int {
            return 0
        }

        @JvmStatic
        fun opaqueTwo(): Int {
            return 2
        }

        @JvmStatic
        fun fixedSeventySix(): Int {
            return 76
        }

        @JvmStatic
        fun opaqueOne(): Int {
            return 1
        }
    }

    override fun cast(): IDataModel {
        // With the starting values, 71 * (1 + 71) = 5112, and 5112 % 2 = 0, which equals residue
        // 0, so this branch is skipped.
        if (guard * (step + guard) % opaqueTwo() != residue) {
            if ((guard * (step + guard)) % modulus != residue) {
                guard = fixedSeventySix()
                residue = fixedSeventySix()
            }
            // Whether or not the inner branch ran, guard ends at 6 and residue at 76.
            guard = 6
            residue = fixedSeventySix()
        }
        return cast_2()
    }

    fun cast_2(): WifiNeighborsModel {
        val fixed = fixedSeventySix()
        // With the starting values, 76 * 77 = 5852, and 5852 % 2 = 0, so guard and step keep their
        // values.
        if (fixed * (step + fixed) % modulus != 0) {
            guard = 63
            step = 56
        }
        return this
    }
}
