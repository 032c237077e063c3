/*
 * Supplies the stored advertising id by blocking the calling thread on the suspending lookup on
 * every call, so the cached and uncached variants behave identically.
 */
package com.belnevio.sse.core.ids

import kotlinx.coroutines.runBlocking

internal object AdvertisingIdImpl : IDeviceId {

    override val storageKey = "a_advertId"

    /**
     * Throws NullPointerException when no id is stored.
     */
    override fun id(): String =
        loadAdvertisingId()!!

    override fun idFromCache(): String =
        loadAdvertisingId()!!

    override fun idFromCacheOrNull(): String? =
        loadAdvertisingId()

    override fun idOrNull(): String? =
        loadAdvertisingId()

    private fun loadAdvertisingId(): String? =
        runBlocking { loadStoredAdvertisingId() }
}
