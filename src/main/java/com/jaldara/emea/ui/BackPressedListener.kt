/*
 * Contract for objects that answer a back press with a Boolean.
 */
package com.jaldara.emea.ui

interface BackPressedListener {
    fun onBackPressed(): Boolean
}
