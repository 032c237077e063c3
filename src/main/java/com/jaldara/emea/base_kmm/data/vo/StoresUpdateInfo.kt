/*
 * Pairs an Instant with a location DTO as one immutable value.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.datetime.Instant

data class StoresUpdateInfo(val timestamp: Instant, val location: LatLngDTO)
