package com.jaldara.emea.base_kmm.utils.extensions

import java.text.Normalizer

object StringPlatformExtensions {
    /** The text without diacritics ("Café" becomes "Cafe"), for searching. */
    fun normalize(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
}
