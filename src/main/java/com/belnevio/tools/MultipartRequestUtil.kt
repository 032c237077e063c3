package com.belnevio.tools

import com.belnevio.InMobileException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

/**
 * This is a utility class for sending bytes to a server.
 */
object MultipartRequestUtil {

  /**
   * Receives either the map from a handled response payload or a map with "ERROR", "CODE" and
   * "CAUSE" keys, any of whose values may be null.
   */
  fun interface sendObjectCallback {
    fun onSendComplete(payloadMap: Map<String, Any?>?)
  }

  /**
   * Sends a byte array as a multipart request to a specific URL.
   *
   * @param data The byte array to be sent.
   * @param serverUrl A specific URL used for the upload.
   *
   * @return The response from the server.
   */
  @JvmStatic
  fun sendBytes(data: ByteArray, serverUrl: String): Future<ByteArray?> {
    // Each call builds its own pool, so the task runs on a new thread and its Looper.prepare finds
    // no looper already set up there.
    val executor = Executors.newCachedThreadPool()
    return executor.submit(SendBytesTask(serverUrl, data));
  }

  /**
   * Fires an upload request to a specific URL.
   *
   * @param data The byte array to be sent.
   * @param serverUrl A specific URL used for the upload.
   * @param username Not used.
   * @param password Not used.
   *
   * @return The response from the server.
   * @see sendBytes(data: ByteArray, serverUrl: String)
   */
  @Deprecated("This uses deprecated parameters", ReplaceWith("sendBytes(data, serverUrl)"))
  @JvmStatic
  fun sendBytes(data: ByteArray, serverUrl: String, username: String? = null,
                password: String? = null): Future<ByteArray?> {
    // Username and password are dropped; only the data and URL reach the request.
    return sendBytes(data, serverUrl)
  }

  /**
   * Sends a byte array to a specific URL and passes the handled response payload to the callback.
   *
   * @param data The byte array to be sent.
   * @param serverUrl A specific URL used for the upload.
   * @param sendObjectCallback Receives the resulting payload or the error details.
   */
  @Throws(InMobileException::class)
  @JvmStatic
  fun sendObject(data: ByteArray, serverUrl: String, sendObjectCallback: sendObjectCallback) {
    val executor = Executors.newCachedThreadPool()
    // The callback runs on the pool thread, not the caller's thread, and no future is returned to
    // the caller.
    executor.submit(SendObjectTask(serverUrl, data, sendObjectCallback))
  }

  /**
   * Sends a UBA token to a specific URL.
   *
   * @param data The UBA token to be sent.
   * @param serverUrl The URL to send the token to.
   *
   * @return The response code from the server.
   */
  @JvmStatic
  fun sendUbaBytes(data: ByteArray, serverUrl: String): Future<Int?> {
    val executor = Executors.newCachedThreadPool()
    return executor.submit(SendUbaBytesTask(serverUrl, data))
  }
}
