package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl private constructor() : IApiCore {

    /**
     * Ensures the device id is stored under the black color box before probing; an existing stored
     * value is never overwritten here.
     */
    private suspend fun initializeId(): InMobileResult<String> {
        val core = MMECore.getInstance()
        val device = core.ids.get(IDs.Android)
        val store = core.storage
        val color = ColorBoxes.COLORBOX_BLACK
        val key = device.storageKey

        // Integrity-check counters; they only update the shared guard state.
        if ((stateC + getConstant1()) * stateC % guardModulus != stateD) {
            stateC = 5
            stateD = getConstant27()
        }
        if (store.exists(color, key).not()) {
            // With nothing stored and no id available, this returns error 25209 instead of writing
            // an entry.
            if (device.idOrNull() == null) {
                return InMobileResult.errorResult(
                    "EXCEPTION: INITIALIZATION FAILED",
                    "25209",
                    "Failed to initialize",
                )
            }
            store.putString(color, key, device.idFromCache())
        }
        val deviceSource =
            DeviceIdProbe(
                core,
                null,
                color,
                this@ApiCoreImpl,
            )

        // The probe's result becomes this method's result.
        return coroutineScope(deviceSource)
    }

    companion object {
        @JvmField
        var guardIncrement: Int = 1

        @JvmField
        var guardModulus: Int = 120

        @JvmField
        var stateC: Int = 5

        @JvmField
        var stateD: Int = 0
    }
}
