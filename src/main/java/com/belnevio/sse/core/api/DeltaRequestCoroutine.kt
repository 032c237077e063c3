/*
 * Builds a delta request by reading the stored signature-file version from the malware data source
 * and passing it, with the list and extra, to the opaque object core. On success the resulting
 * Payload is serialized into bytes. On failure only the error is passed on.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.MalwareValues
import com.belnevio.sse.models.Payload

internal class DeltaRequestCoroutine(
    private val impl: ApiCoreImpl,
    private val list: List<String>,
    private val extra: String?,
) {

    suspend fun run(): InMobileResult<ByteArray> {
        val core = MMECore.instance
        val malwareData = core.dataSources.get(DataSources.MALWARE)
        // A missing value stays null, but a stored non-String value makes this cast throw.
        val storedSignatureVersion =
            malwareData.get(MalwareValues.SIGFILE_VERSION) as String?
        val payloadResult = impl.opaqueObjectCore.generateDeltaRequestPayload(
            list, storedSignatureVersion, extra,
        )
        if (!payloadResult.isSuccess) {
            return InMobileResult(error = payloadResult.error)
        }
        val payloadSerialized = MMECore.instance.serializer.serialize(
            payloadResult.result,
            Payload::class.java,
        )
        return InMobileResult(true, payloadSerialized.toByteArray())
    }
}
