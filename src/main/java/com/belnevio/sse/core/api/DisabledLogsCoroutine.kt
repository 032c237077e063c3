/*
 * Builds a list request after dropping signals whose logs are switched off. The disabled-log names
 * are read from grey storage and deserialized as a string list. Matching names remove the
 * corresponding signals, and the remaining list becomes a serialized Payload.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.models.Payload

internal class DisabledLogsCoroutine(
    private val impl: ApiCoreImpl,
    private val list: List<String>,
    private val extra: String?,
) {

    suspend fun run(): InMobileResult<ByteArray> {
        val storage = MMECore.instance.storage
        // This copy keeps removals from changing the caller's list.
        val logList = list.toMutableList()
        val unserializedDisabledList = storage.getString(
            ColorBoxes.COLORBOX_GREY,
            "disabledLogs"
        )
        // Drop the signals whose logs have been disabled
        unserializedDisabledList?.let {
            val typeToken = StringListTypeToken().type
            val serializer = MMECore.instance.serializer
            @Suppress("UNCHECKED_CAST")
            val disabledList =
                serializer.deserialize(it, typeToken) as List<String>
            // remove drops only the first matching entry and does nothing when the signal is
            // absent.
            if (disabledList.contains("root_check_logs")) {
                logList.remove("ROOT_SIG")
            }
            if (disabledList.contains("malware_info_logs")) {
                logList.remove("MW_SIG")
            }
        }

        // When storage holds no disabled list, logList still equals the input list here.
        val payloadResult = impl.opaqueObjectCore.generateListRequestPayload(logList, extra)
        if (!payloadResult.isSuccess) {
            return InMobileResult(error = payloadResult.error)
        }
        val payloadSerialized = MMECore.instance.serializer.serialize(
            payloadResult.result,
            Payload::class.java
        )
        return InMobileResult(true, payloadSerialized.toByteArray())
    }
}
