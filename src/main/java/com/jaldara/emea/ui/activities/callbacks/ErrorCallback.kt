/*
 * Single-method listener through which a failure, possibly null, is reported.
 */
package com.jaldara.emea.ui.activities.callbacks

interface ErrorCallback {
    fun onError(throwable: Throwable?)
}
