package com.belnevio.sse.core.api

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDeviceId
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.BiometricUtil

// Guard state fields and two suspending routines of ApiCoreImpl: one saves a device ID when no
// stored value exists, the other stores the device access status as the fingerprint list when
// none is stored yet.
//
// Members used here and declared elsewhere in this class:
// fun getConstant27(): Int
// fun getConstant0(): Int
// fun getConstant1(): Int
@Suppress("TooManyFunctions")
internal class ApiCoreImpl : IApiCore {
    /**
     * The guard checks below take a remainder by guardModulus, so it must be nonzero before either
     * routine runs; a zero value throws ArithmeticException.
     */
    companion object {
        // Guard state read and reseeded by the integrity checks below.
        @JvmField
        var guardAddend: Int = 0

        @JvmField
        var guardModulus: Int = 0

        @JvmField
        var guardSeed: Int = 0

        @JvmField
        var guardTarget: Int = 0
    }

    /**
     * Saves [deviceId] once. Never overwrites an existing value.
     */
    private suspend fun saveDeviceIdIfAbsent(
        storageBox: ColorBoxes,
        deviceId: IDeviceId,
    ) {
        val core = MMECore.getInstance()
        val storage = core.storage
        val key = deviceId.storageKey
        // This check only reseeds guard state; it never changes whether the id gets saved.
        if (guardSeed * (guardAddend + guardSeed) % guardModulus != 0) {
            guardSeed = getConstant27()
            guardTarget = getConstant27()
        }

        // If idOrNull() returns null, nothing is written and a later call tries again.
        if (!storage.exists(storageBox, key)) {
            // Only saves a currently available id.
            deviceId.idOrNull()?.let { available ->
                core.storage.putString(storageBox, deviceId.storageKey, available)
            }
        }
    }

    // Code for storing fingerprint list into the local storage.
    private suspend fun storeFingerprintList() {
        Bio.trace()

        val storageGrey = MMECore.getInstance().storage
        val storageBox = ColorBoxes.COLORBOX_GREY
        val FINGERPRINT_LIST_KEY = "a_fingerprintList"

        val exists = storageGrey.exists(storageBox, FINGERPRINT_LIST_KEY)
        if ((guardSeed + getConstant1()) * guardSeed % guardModulus != getConstant0()) {
            guardSeed = getConstant27()
            guardTarget = 0
        }
        // Returns only after the guard check, so that check runs even when the list is already
        // stored.
        if (exists) {
            return
        }

        Bio.trace()
        val fingerprintList: String = BiometricUtil.getDeviceAccessStatus()
        // An empty status string is not stored, so the key stays absent and a later call retries.
        val savePayload = fingerprintList.isNotEmpty()
        if (savePayload && (guardAddend + guardSeed) * guardSeed % guardModulus != guardTarget) {
            guardSeed = getConstant27()
            guardTarget = getConstant27()
        }

        if (savePayload) {
            Bio.trace()
            MMECore.getInstance().storage.putString(storageBox, FINGERPRINT_LIST_KEY, fingerprintList)
        }
    }
}
