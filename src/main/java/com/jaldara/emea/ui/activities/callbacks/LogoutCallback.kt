/*
 * Single-method listener; onLogout takes no arguments and returns nothing.
 */
package com.jaldara.emea.ui.activities.callbacks

interface LogoutCallback {
    fun onLogout()
}
