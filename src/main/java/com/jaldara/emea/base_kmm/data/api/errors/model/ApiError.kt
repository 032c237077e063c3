/*
 * Combines an optional service error and an optional HTTP error, answering code, status and link
 * checks from whichever is set and returning false or null when it is missing.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model

data class ApiError(
  val starbucksError: StarbucksError? = null,
  val httpError: HttpError? = null
) {
  fun hasCode() = starbucksError?.hasCode() ?: false
  fun isCode(input: String) = starbucksError?.isCode(input) ?: false
  fun getCode() = starbucksError?.code

  fun hasHttpStatus() = httpError != null
  fun isHttpStatus(input: Int) = httpError?.isHttpStatus(input) ?: false
  val httpStatus get() = httpError?.statusCode

  /**
   * Because starbucksError is a val, the compiler can smart-cast it after the null check.
   */
  fun hasLinks() = starbucksError != null && starbucksError.hasLinks()
  fun hasLink(resolveProp: (StarbucksErrorLinks) -> String) =
    starbucksError != null && starbucksError.hasLink(resolveProp)

  fun getLink(resolveProp: (StarbucksErrorLinks) -> String) =
    starbucksError?.getLink(resolveProp)
}
