// Stand-in for the Lokalise Android SDK's LokaliseContextWrapper (com.lokalise.sdk), which no
// registry here serves. The app's own strings are the translations, so the context is returned as
// it is.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = context
}
