/*
 * Holds an offer's details, which here are only its title.
 */
package com.jaldara.emea.base_kmm.data.domain

data class OfferDetails(val title: String)
