package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.models.Payload
import kotlinx.coroutines.coroutineScope

/**
 * Concrete implementation of the SDK host-facing API orchestration layer.
 *
 * MME Core operations are run as suspend functions inside a coroutine scope.
 */
internal class ApiCoreImpl : IApiCore {

    companion object {
        // Shared gate counters, re-seeded by the checks in the methods below.
        @JvmField
        var coreBarrierSeedA = 0

        @JvmField
        var coreBarrierModulusB = 0

        @JvmField
        var coreBarrierStateC = 0

        @JvmField
        var coreBarrierStateD = 0
    }

    /**
     * Builds the pending messages request when the SDK is initialized.
     * Returns an SDK_NOT_INITIALIZED error result otherwise.
     */
    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray> {
        // The route is captured before the initialization check, and that same reference runs the
        // request below.
        val coreRoute = MMECore.getInstance()
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }

        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % coreBarrierModulusB != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }

        // coroutineScope returns only after the core call and any child work it starts have
        // finished.
        val generated = coroutineScope {
            coreRoute.generatePendingMessagesRequest(this@ApiCoreImpl)
        }
        if ((coreBarrierSeedA + coreBarrierStateC) * coreBarrierStateC % barrierModulus() != coreBarrierStateD) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }
        return generated
    }

    /**
     * Builds the registration payload with optional custom log attributes and device token.
     * Returns an SDK_NOT_INITIALIZED error result when the SDK is not initialized.
     */
    override suspend fun generateRegistration(
        customLog: Map<String, String>?,
        deviceToken: String?,
        includeDeviceToken: Boolean
    ): InMobileResult<ByteArray> {
        // This write happens before the initialization check, so it takes effect even when the
        // error result is returned.
        coreBarrierStateC = 45
        val coreRoute = MMECore.getInstance()
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
        val generated = coroutineScope {
            coreRoute.generateRegistration(customLog, deviceToken, this@ApiCoreImpl)
        }
        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % coreBarrierModulusB != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = 3
        }
        return generated
    }

    /**
     * Produces a UBA payload through the opaque object core and wraps the serialized
     * payload in [InMobileResult]. A blank payload yields an error result.
     */
    override suspend fun generateUbaPayload(payload: String): InMobileResult<ByteArray> {
        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % barrierModulus() != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }
        // A whitespace-only payload counts as blank and returns an error with empty code and
        // detail.
        if (payload.isBlank()) {
            return InMobileResult.errorResult("Uba Payload is empty", "", "")
        }
        val response = opaqueObjectCore.generateUbaPayload(payload)
        // A null core result yields a result wrapping null, not an error result.
        return InMobileResult(result = response.result?.let { serialized ->
            MMECore.getInstance().serializer.serialize(serialized, Payload::class.java).toByteArray()
        }).also {
            // This runs after the result is built and never alters it.
            if ((coreBarrierSeedA + coreBarrierStateC) * coreBarrierStateC % coreBarrierModulusB != coreBarrierStateD) {
                coreBarrierStateC = 30
                coreBarrierStateD = nextBarrierValue()
            }
        }
    }

}
