/*
 * Blocks a worker thread on one upload through the core network layer, returning the response code
 * instead of the body.
 */
package com.belnevio.tools

import android.os.Looper
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

internal class SendUbaBytesTask(private val serverUrl: String, private val data: ByteArray): Callable<Int> {
  override fun call(): Int? {
    Looper.prepare()
    return runBlocking {
      // Null when the response has no result.
      return@runBlocking MMECore.getInstance().network.sendBytes(serverUrl, data).result?.code
    }
  }
}
