/*
 * Turns a null TranslationDTO into one with no entries, whose translation is the empty string.
 */
package com.jaldara.emea.order_kmm.data.vo

fun TranslationDTO?.orEmpty(): TranslationDTO {
	return this ?: TranslationDTO.empty()
}
