package com.belnevio.uba

import android.content.Context
import com.belnevio.InMobileException

/** Behaviour analytics of the app: the events recorded in this process. */
class Uba internal constructor() {
    val tracker = EventTracker()
}

object UbaProvider {
    @Volatile private var instance: Uba? = null

    @JvmStatic
    fun getInstance(): Uba? = instance

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (instance == null) instance = Uba()
    }
}

/** Events cannot be sent before the analytics URL is set. */
class UbaUrlNotSetException : InMobileException("UBA_URL_NOT_SET", "UBA URL is not set")
