/*
 * Exposes a single Int-typed clear-memory request event through a read-only getter.
 */
package com.belnevio.sse.core.events

internal object MemoryUsageEvents {

    private val onClearMemoryRequestEvent = Event<Int>()
    internal val onClearMemoryRequest get() = onClearMemoryRequestEvent
}
