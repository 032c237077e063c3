/*
 * Uploads bytes on a worker thread, then hands the response body to the core payload handler and
 * reports a map to the callback. A failure at either step becomes a map with ERROR, CODE and CAUSE
 * entries instead.
 */
package com.belnevio.tools

import android.os.Looper
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.runBlocking

internal class SendObjectTask(
  private val serverUrl: String, private val data: ByteArray,
  private val callback: MultipartRequestUtil.sendObjectCallback
): Runnable {
    override fun run() {
      Looper.prepare()
      runBlocking {
        val apiResponse = MMECore.getInstance().network.sendBytes(serverUrl, data)
        // A failed or empty response stops here, so the payload handler never sees missing data.
        if(!apiResponse.isSuccess || apiResponse.result == null) {
          callback.onSendComplete(mapOf(
            "ERROR" to apiResponse.error?.message,
            "CODE" to apiResponse.error?.errorCode,
            "CAUSE" to apiResponse.error?.cause?.message
          ))
          return@runBlocking
        }

        val resultPayload = MMECore.getInstance().mme.handlePayload(apiResponse.result!!.data)
        val response = if(resultPayload.isSuccess) {
          resultPayload.result!! as Map<String, Any?>
        } else mapOf(
          "ERROR" to resultPayload.error?.message,
          "CODE" to resultPayload.error?.errorCode,
          "CAUSE" to resultPayload.error?.cause?.message
        )
        // The callback runs on this worker thread.
        callback.onSendComplete(response)
      }
    }
}
