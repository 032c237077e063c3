/*
 * Builds the argument Bundle for a web view screen, pairing each value with one of the key
 * constants below, so readers must use the same keys.
 */
package com.jaldara.emea.features.settings

import android.os.Bundle
import androidx.core.os.bundleOf

@JvmOverloads
fun putData(
    url: String,
    title: String,
    scheme: String? = null,
    resultKey: String? = null,
    disableNestedScroll: Boolean = false
): Bundle = bundleOf(
    KEY_URL to url,
    KEY_TITLE to title,
    KEY_SCHEME to scheme,
    KEY_RESULT_KEY to resultKey,
    KEY_DISABLE_NESTED_SCROLL to disableNestedScroll
)

const val KEY_URL = "key_url"
const val KEY_TITLE = "key_title"
const val KEY_SCHEME = "key_scheme"
const val KEY_RESULT_KEY = "key_resultKey"
const val KEY_DISABLE_NESTED_SCROLL = "key_disableNestedScroll"
