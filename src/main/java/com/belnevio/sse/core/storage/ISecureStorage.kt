package com.belnevio.sse.core.storage

import android.content.SharedPreferences

/**
 * Only initialize and preload are blocking calls. Every other member suspends and must be called
 * from a coroutine. Box-scoped members take a ColorBoxes, while plain-text and sigfile entries are
 * addressed by key alone.
 */
interface ISecureStorage {

  /**
   * Prepares the storage for use.
   */
  fun initialize()

  /**
   * Loads the storage ahead of its use.
   */
  fun preload()

  /**
   * Returns the [SharedPreferences] backing the given [colorBox].
   */
  suspend fun getBox(colorBox: ColorBoxes): SharedPreferences

  /**
   * Checks whether key is present in the box.
   */
  suspend fun exists(colorBox: ColorBoxes, key: String): Boolean

  /**
   * Fetch a raw generic deserialized java object for the given [key] from the given [colorBox].
   */
  suspend fun <T> getObject(colorBox: ColorBoxes, key: String): T?

  /**
   * Writes the [value] object for the given [key] into the [colorBox].
   */
  suspend fun putObject(colorBox: ColorBoxes, key: String, value: Any?)

  /**
   * Fetch a raw generic byte array for the given [key] from the given [colorBox].
   */
  suspend fun getBytes(colorBox: ColorBoxes, key: String, default: ByteArray? = null): ByteArray?

  /**
   * Writes a generic byte array [value] for the given [key] into the [colorBox].
   */
  suspend fun putBytes(colorBox: ColorBoxes, key: String, value: ByteArray)

  /**
   * Fetch a raw generic string for the given [key] from the given [colorBox].
   */
  suspend fun getString(colorBox: ColorBoxes, key: String, default: String? = null): String?

  /**
   * Writes a string [value] for the given [key] into the [colorBox]
   */
  suspend fun putString(colorBox: ColorBoxes, key: String, value: String)

  /**
   * Clear all data from local storage for the given [colorBox]
   */
  suspend fun clear(colorBox: ColorBoxes)

  /**
   * Delete the local storage for the given [key] in the [colorBox]
   */
  suspend fun remove(colorBox: ColorBoxes, key: String)

  /**
   * Writes a plain text string [value] for the given [key]
   */
  suspend fun putPlainText(key: String, value: String)

  /**
   * Retrieves a plain text string for the given [key]
   */
  suspend fun getPlainText(key: String, default: String? = null): String?

  suspend fun putSigfile(key: String, value: String)

  /**
   * The result is nullable even when a default is passed, so callers must handle null.
   */
  suspend fun getSigfile(key: String, default: String? = null): String?

  /**
   * Removes the sigfile string for the given [key]
   */
  suspend fun removeSigfile(key: String)

  /**
   * Removes the plain text string for the given [key]
   */
  suspend fun removePlainText(key: String)

  /**
   * Destroys the stored data
   */
  suspend fun destroy()
}
