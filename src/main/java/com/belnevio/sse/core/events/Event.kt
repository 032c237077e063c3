package com.belnevio.sse.core.events

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/** A list of handlers: `+=` adds one, invoking the event calls each with the value. */
internal class Event<T> {
    private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

    operator fun plusAssign(handler: (T) -> Unit) {
        handlers += handler
    }

    operator fun invoke(value: T) = handlers.forEach { it(value) }
}

internal object SdkLifecycleEvents {
    /** Raised when the core gets its application context. */
    val onAppContextSet = Event<Context>()
}
