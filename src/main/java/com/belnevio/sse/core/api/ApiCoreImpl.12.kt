package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.Payload
import kotlinx.coroutines.coroutineScope

// This file shows part of the class ApiCoreImpl: the unregistration flow, which builds the
// unregister payload, clears stored entries, destroys the storage and the SDK key, plus the
// guard counters it checks around that work. Members used here and declared in other parts:
//   fun getConstant27(): Int
//   val opaqueObjectCore: IOpaqueObjectCore
class ApiCoreImpl : IApiCore {

    companion object {
        @JvmField
        var guardSeed: Int = 41

        @JvmField
        var guardState: Int = 25

        @JvmField
        var guardTarget: Int = 121

        @JvmField
        var guardModulus: Int = 149
    }

    override suspend fun generateUnRegistration(): InMobileResult<ByteArray> {
        // With the starting values, 25 * (41 + 25) = 1650 and 1650 % 149 = 11, so the first call
        // takes this branch.
        if (guardState * (guardSeed + guardState) % guardModulus != 0) {
            guardState = 97
            guardTarget = 77
        }

        val result: InMobileResult<ByteArray> = coroutineScope {
            val returnResult: InMobileResult<ByteArray> = try {
                val preparedPayloadResult = opaqueObjectCore.generateUnregisterPayload()
                if (!preparedPayloadResult.isSuccess) {
                    // A failed result returns here before any storage is touched, while a thrown
                    // exception still falls through to the cleanup.
                    return@coroutineScope InMobileResult(
                        error = preparedPayloadResult.error,
                    )
                }

                val preparedPayload = preparedPayloadResult.result
                val jsonPayload =
                    MMECore.instance.serializer.serialize(
                        preparedPayload,
                        Payload::class.java,
                    )

                // Kotlin's toByteArray encodes as UTF-8.
                val byteArrayPayload = jsonPayload.toByteArray()
                InMobileResult(
                    isSuccess = true,
                    result = byteArrayPayload,
                )
            } catch (e: Exception) {
                // The payload could not be built: go on with an empty success result
                InMobileResult(isSuccess = true)
            }

            // Must be read before the removals below, or the entry would always be missing and
            // every call would report an uninitialized device.
            var reRegisterFlag: Int
            run {
                val core = MMECore.instance
                val storage = core.storage
                val keysJsonData = storage.getPlainText("L0D4^32")
                reRegisterFlag = if (keysJsonData != null) {
                    0
                } else {
                    1
                }
            }

            // Clear the stored entries, reset the core state and destroy the storage and key
            val core = MMECore.instance
            val storage = core.storage
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            core.isInitialized = false
            core.isRegistered = false
            core.storage.destroy()
            core.crypto.destroyKey("SDK_RSA_KEYS")

            // Storage and key are already destroyed on both paths; only the returned result
            // depends on whether the entry existed.
            return@coroutineScope if (reRegisterFlag == 0) {
                returnResult
            } else {
                // No stored entry was found: the device was not initialized
                InMobileResult.errorResult(
                    "SDK_NOT_INITIALIZED",
                    "1269",
                    "Device is not initialized",
                )
            }
        }

        // Also runs after the early error return, since return@coroutineScope leaves only the
        // block.
        val check = getConstant27() + guardSeed
        if (check * getConstant27() % guardModulus != guardTarget) {
            guardState = 60
            guardTarget = getConstant27()
        }

        return result
    }

}
