package com.belnevio.sse.networking

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.models.Payload

/** Sends payloads to the SDK's server; a 2xx reply is a success carrying the body. */
interface INetwork {
    fun preload()
    suspend fun sendBytes(serverUrl: String, data: ByteArray): InMobileResult<NetworkResponse>
    suspend fun sendPayload(payload: Payload): InMobileResult<NetworkResponse>
}
