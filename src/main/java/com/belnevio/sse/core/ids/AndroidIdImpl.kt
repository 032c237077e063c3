/*
 * Reads the platform ANDROID_ID setting, lowercased with the English locale, and remembers the
 * last non-null result in a field. The plain calls re-read the setting and refresh that field,
 * while the cache variants return the remembered value first and fall back to a fresh read. Any
 * exception is passed to bio and gives null.
 */
package com.belnevio.sse.core.ids

import android.content.Context
import android.provider.Settings
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import java.util.Locale

internal object AndroidIdImpl : IDeviceId {
    private var cachedAndroidId: String? = null

    override val storageKey = "a_androidID"

    /**
     * Gives an empty string instead of null and leaves the cached value unchanged when the read
     * fails.
     */
    override fun id(): String =
        readAndroidId(MMECore.instance.appContext)?.also { cachedAndroidId = it } ?: ""

    override fun idFromCache(): String =
        cachedAndroidId ?: id()

    override fun idFromCacheOrNull(): String? =
        cachedAndroidId ?: idOrNull()

    override fun idOrNull() =
        readAndroidId(MMECore.instance.appContext)?.also { cachedAndroidId = it }

    private fun readAndroidId(context: Context): String? {
        val contentResolver = try {
            context.contentResolver
        } catch (e: Exception) {
            e.bio()
            return null
        }
        try {
            return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                ?.lowercase(Locale.ENGLISH)
        } catch (e: Exception) {
            e.bio()
            return null
        }
    }
}
