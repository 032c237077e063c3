/*
 * Wraps Html.fromHtml in legacy mode, so callers get a Spanned from an HTML string.
 */
package com.jaldara.emea.utils

import android.text.Html
import android.text.Spanned

/**
 * Parses HTML text using Html.FROM_HTML_MODE_LEGACY.
 */
@Suppress("unused")
object HtmlCompact {
    
    fun fromHtml(source: String): Spanned {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    }
}
