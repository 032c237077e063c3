/*
 * Holds nullable feature flags for app settings; each defaults to null, so missing keys decode as
 * null.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class FeaturesListDTO(
	val partnerDiscount: Boolean? = null,
	val starsInOrderJourney: Boolean? = null,
	val favouriteStores: Boolean? = null,
	val doubleOptIn: Boolean? = null,
)
