// Stand-in for the Lokalise Android SDK (com.lokalise.sdk), which no registry here serves. There
// is no over-the-air bundle: the app's own strings are the translations, so the current bundle id
// stays 0 and every update answers "not needed" to the callbacks, on the main thread, as the SDK's
// update does once it is done.
package com.lokalise.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object Lokalise {

    private val callbacks = CopyOnWriteArrayList<LokaliseCallback>()
    private var application: Context? = null

    /** A new application (a new process, or a new test) starts without the old callbacks. */
    fun init(context: Context, sdkToken: String?, projectId: String?) {
        if (application !== context.applicationContext) callbacks.clear()
        application = context.applicationContext
    }

    fun setPreRelease(preRelease: Boolean) {
    }

    fun updateTranslations() {
        check(application != null) { "Lokalise.init must be called first" }
        Handler(Looper.getMainLooper()).post {
            callbacks.forEach { it.onUpdateNotNeeded() }
        }
    }

    fun setLocale(locale: String, country: String? = null) {
        Locale.setDefault(if (country.isNullOrEmpty()) Locale(locale) else Locale(locale, country))
    }

    fun getCurrentBundleId(): Long = 0L

    fun addCallback(callback: LokaliseCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: LokaliseCallback) {
        callbacks.remove(callback)
    }
}
