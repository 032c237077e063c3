/*
 * Declares two callbacks, each taking a Context, for app foreground and background transitions.
 */
package com.jaldara.emea.utils.lifecycle

import android.content.Context

interface Backgroundable {

    fun onAppForegrounded(context: Context)

    fun onAppBackgrounded(context: Context)
}
