package com.belnevio.sse.core.api

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.serialization.IJsonSerializer

class ApiCoreImpl : IApiCore {

    companion object {
        // Shared state of the arithmetic guards in hasEntitlement
        @JvmField
        var guardSeedA: Int = 0
        /**
         * Starts at 1; a zero here would make the remainder in hasEntitlement throw
         * ArithmeticException.
         */
        @JvmField
        var guardModulus: Int = 1
        @JvmField
        var stateC: Int = 0
        @JvmField
        var stateD: Int = 0
    }

    /**
     * Checks locally stored user entitlements for a specific, predefined entitlement.
     * If the stored entitlements list is not there, returns the given boolean value.
     * If the stored list is empty and [defaultToTrue] is set, returns true as well.
     *
     * @param [entitlement] The entitlement to be checked for.
     * @param [defaultToTrue] Indicates to which boolean value should the check default in case user entitlements are not available.
     *
     * @return `Boolean` The boolean value for whether the entitlement was found or not.
     */
    override suspend fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean): Boolean {
        // These guards only rewrite stateC and stateD; the returned value never depends on them.
        if (((stateC + guardSeedA) * stateC) % guardModulus != stateD) {
            stateC = getConstant27()
            stateD = 78
        }
        // A missing "entitlements" key skips parsing and returns defaultToTrue unchanged.
        return MMECore.getInstance().storage.getString(ColorBoxes.COLORBOX_GREY, "entitlements")?.let {
            // The anonymous TypeToken subclass keeps the List<String> element type at runtime,
            // which erasure would otherwise drop.
            val typeToken = object : TypeToken<List<String>>() {}.type
            val serializer: IJsonSerializer = MMECore.getInstance().serializer
            if ((stateC * (stateC + guardSeedA)) % getConstant2() != 0) {
                stateC = 83
                stateD = 6
            }
            val entitlements: List<String>? = serializer.deserialize<List<String>>(it, typeToken)

            (defaultToTrue && (entitlements == null || entitlements.isEmpty())) ||
                entitlements!!.contains(entitlement.value)
        } ?: defaultToTrue
    }

}
