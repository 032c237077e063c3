/*
 * Closed set of four singleton cases, so a when over them can be exhaustive.
 */
package com.jaldara.emea.order_kmm.viewmodels

sealed class ProceedButtonType {
    object AddToCart : ProceedButtonType()
    object UpdateCart : ProceedButtonType()
    object RequestNutritions : ProceedButtonType()
    object None : ProceedButtonType()
}
