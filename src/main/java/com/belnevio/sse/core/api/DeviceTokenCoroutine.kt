/*
 * Turns the update-device-token payload from the opaque object core into serialized bytes, using
 * the injected core's serializer rather than the global instance.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.models.Payload

internal class DeviceTokenCoroutine(
    private val core: IMMECore,
    private val impl: ApiCoreImpl,
    private val extra: String,
) {

    suspend fun run(): InMobileResult<ByteArray> {
        val payloadResult = impl.opaqueObjectCore
            .generateUpdateDeviceTokenPayload(extra)
        // Only the error is carried over, and a failed result's payload is never serialized.
        if (!payloadResult.isSuccess) {
            return InMobileResult(error = payloadResult.error)
        }
        val payloadSerialized = core.serializer.serialize(
            payloadResult.result,
            Payload::class.java
        )
        return InMobileResult(true, payloadSerialized.toByteArray())
    }
}
