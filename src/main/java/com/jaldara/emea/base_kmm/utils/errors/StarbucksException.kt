/*
 * Open base for app exceptions, and extending IOException lets handlers that catch I/O errors
 * catch them too.
 */
package com.jaldara.emea.base_kmm.utils.errors

import java.io.IOException

open class StarbucksException(message: String? = null) : IOException(message)
