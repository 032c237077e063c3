/*
 * Holds one value that reads as null once its timeout in milliseconds has passed since the last
 * set. Expiry is checked lazily on each read, not by a timer. Each instance subscribes to
 * memory-clear events when it is built, and the handler empties it through setCachedValue, which
 * subclasses may override.
 */
package com.belnevio.sse.datastructures

import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio

open class TimeoutCache<T>(private val timeout: Long, cachedVal: T? = null) {
    /**
     * Absolute deadline in milliseconds: a set at 1000 with timeout 500 makes reads after 1500
     * return null.
     */
    private var staleTime: Long = 0

    private val clearMemFunc: (Int) -> Unit = { level ->
        clearMemRequest(this, level)
    }

    private var cachedValue: T?

    init {
        MemoryUsageEvents.onClearMemoryRequest += clearMemFunc
        this.cachedValue = cachedVal
    }

    open fun getCachedValue(): T? {
        try {
            // Drop the value once it has gone stale
            if (System.currentTimeMillis() > staleTime) {
                cachedValue = null
            }
        } catch (e: Exception) {
            throw e
        }

        try {
            return cachedValue
        } catch (e: Exception) {
            throw e
        }
    }

    protected fun getTimeout(): Long {
        return timeout
    }

    open fun setCachedValue(value: T?) {
        try {
            // Every set restarts the deadline, including a set to null.
            staleTime = System.currentTimeMillis() + timeout
        } catch (e: Exception) {
            throw e
        }
        try {
            cachedValue = value
        } catch (e: Exception) {
            throw e
        }
    }

    companion object {
        private fun clearMemRequest(instance: TimeoutCache<*>, level: Int) {
            Bio.d("TimeoutCache clearMemRequest level: $level")
            instance.setCachedValue(null)
        }
    }
}
