/*
 * Holds a failure and a callback, and tryAgain runs the callback, but the failure is not set as
 * the cause.
 */
package com.jaldara.emea.base_kmm.utils.errors

class TryAgainException(val throwable: Throwable, val tryAgainBody: () -> Unit) : Exception() {
    fun tryAgain() {
        tryAgainBody()
    }
}
