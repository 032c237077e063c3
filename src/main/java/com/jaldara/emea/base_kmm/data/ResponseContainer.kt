/*
 * Bundles a response body of type T with the Ktor headers returned alongside it.
 */
package com.jaldara.emea.base_kmm.data

import io.ktor.http.Headers

data class ResponseContainer<T>(val headers: Headers, val data: T)
