/*
 * Lets any throwable log itself through Bio.e.
 */
package com.belnevio.sse.ext

import com.belnevio.sse.logging.Bio

fun Throwable.bio() {
    Bio.e(this)
}
