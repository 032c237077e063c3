/*
 * Blocks a worker thread on one upload through the core network layer, returning the response body
 * bytes.
 */
package com.belnevio.tools

import android.os.Looper
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

internal class SendBytesTask(private val serverUrl: String, private val data: ByteArray): Callable<ByteArray?> {
  override fun call(): ByteArray? {
    Looper.prepare()
    return runBlocking {
        // A missing result yields null, not an exception.
        return@runBlocking MMECore.getInstance().network.sendBytes(serverUrl, data).result?.data
    }
  }
}
