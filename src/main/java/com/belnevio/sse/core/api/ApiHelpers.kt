/*
 * Holds helpers on IMMECore that build server payloads and check for malware. The registration
 * builder calls the opaque-object core directly and serializes its payload. The pending-message
 * and customer-response builders run a lambda object inside their own coroutine scope. The malware
 * check reads the stored log from the malware data source. Each helper reports through an
 * InMobileResult whose error is set on failure.
 */
package com.belnevio.sse.core.api

import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileException
import com.belnevio.MalwareLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.MalwareValues
import com.belnevio.sse.models.Payload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal typealias OpaqueObjectCoreInitializer = com.belnevio.sse.core.payload.OpaqueObjectImpl

/**
 * Provides the generic tag, code and text for failures that have no more specific error.
 */
internal object Constants {
    const val GENERAL_ERROR_TAG = "INTERNAL_ERROR"
    const val GENERAL_ERROR_CODE = "1000"
    const val GENERAL_ERROR_MSG = "Internal error"
}

/** Runs a compiled suspend lambda of this package in a coroutine scope. */
@Suppress("UNCHECKED_CAST")
private suspend fun <T> runLambda(lambda: Any): T = coroutineScope(lambda as suspend CoroutineScope.() -> T)

/** Builds the registration payload through the core's opaque objects and serializes it. */
internal suspend fun IMMECore.generateRegistration(customLog: Map<String, String>?, deviceToken: String?, impl: ApiCoreImpl): InMobileResult<ByteArray> {
    // A failed build stops here, and only its error carries over, since success defaults to false.
    val payload = impl.opaqueObjectCore.generateRegistrationPayload(customLog, deviceToken)
    if (!payload.isSuccess) return InMobileResult(error = payload.error)
    // The payload is serialized as a Payload with the core's serializer, then encoded with
    // Kotlin's default UTF-8.
    return InMobileResult(true, serializer.serialize(payload.result, Payload::class.java).toByteArray())
}

/**
 * coroutineScope waits for all the lambda's child work, so the payload is complete when this
 * returns.
 */
internal suspend fun IMMECore.generatePendingMessagesRequest(impl: ApiCoreImpl): InMobileResult<ByteArray> =
    runLambda(PendingMessagesPayloadLambda(this, null, impl, null))

/** Builds the customer response payload for a pending message. */
internal class CustomerMessagesPayloadGenerator(private val core: IMMECore, private val impl: ApiCoreImpl?) {
    // When no impl was given, the core's api is cast to ApiCoreImpl, which throws
    // ClassCastException if it is some other IApiCore.
    suspend fun generateCustomerResponsePayload(message: InAuthenticateMessage, response: String, eventId: String, priority: String): InMobileResult<ByteArray> =
        runLambda(CustomerMessagesPayloadLambda(core, null, impl ?: core.api as ApiCoreImpl, null, message, response, eventId, priority))
}

/** Checks the installed apps against the stored malware list. */
internal class MalwareDetectionCoroutine : suspend (CoroutineScope) -> InMobileResult<MalwareLog> {
    override suspend fun invoke(scope: CoroutineScope): InMobileResult<MalwareLog> {
        val core = com.belnevio.sse.core.MMECore.getInstance()
        val log: MalwareLog? = core.dataSources[DataSources.MALWARE].getOrNull(MalwareValues.MALWARE_LOG)
        // A null log gives failure with tag MISSING_MALWARE_SIGNATURES and code 25258, never an
        // empty success.
        return if (log != null) InMobileResult(true, log)
        else InMobileResult(false, null, InMobileException("MISSING_MALWARE_SIGNATURES", "25258", "Malware signature file is null or empty"))
    }
}
