/*
 * Store type strings, including two similar domain-style names that differ slightly.
 */
package com.jaldara.emea.domain.models.consts

object StoreType {
    const val PHYSICAL = "Physical"
    const val STARBUCKSSTORE_COM = "StarbucksStore.com"
    const val STARBUCKS_COM = "Starbucks.com"
    const val EGIFT = "eGift"
}
