/*
 * Holds the amount of a reload together with an optional card name.
 */
package com.jaldara.emea.base_kmm.data.model

data class ReloadResult(val amount: Double, val cardName: String?)
