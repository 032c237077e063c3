/*
 * Holds a status code and URL; isHttpStatus matches the code exactly.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model

data class HttpError(
  val statusCode: Int,
  val url: String,
) {
  fun isHttpStatus(input: Int) = input == statusCode
}
