/*
 * Suspends while the given view model rebuilds its cart with buildCart.
 */
package com.jaldara.emea.order_kmm.viewmodels

suspend fun refreshCartState(
    model: ReviewOrderViewModel
) {
    model.buildCart()
}
