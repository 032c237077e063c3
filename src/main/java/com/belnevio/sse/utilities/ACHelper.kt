/*
 * Holds one process-wide Context statically, so setContext must be called before context is read.
 */
package com.belnevio.sse.utilities

import android.content.Context

class ACHelper {

    companion object {

        private lateinit var sContext: Context

        /**
         * Reading it earlier throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        val context: Context
            get() = sContext

        @JvmStatic
        fun setContext(context: Context) {
            sContext = context
        }
    }
}
