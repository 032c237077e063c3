/*
 * Models an error body with optional message, code and links; hasLinks looks only for a non-blank
 * payment link.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model

import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank

data class StarbucksError(
  val error: String? = null,
  val code: String? = null,
  val links: StarbucksErrorLinks? = null
) {
  fun isCode(input: String) = input == code
  fun hasCode() = !code.isNullOrBlank()

  fun hasLinks(): Boolean =
    this.links?.payment.isNotNullOrBlank()
  /**
   * resolveProp returns a non-null String, so this is true whenever links is set, even if the link
   * is blank.
   */
  fun hasLink(resolveProp: (StarbucksErrorLinks) -> String) =
    getLink(resolveProp) != null

  fun getLink(resolveProp: (StarbucksErrorLinks) -> String) =
    this.links?.let(resolveProp)
}
