/*
 * Reruns the view model's buildCart, with no other steps before or after.
 */
package com.jaldara.emea.order_kmm.viewmodels

private suspend fun ReviewOrderViewModel.refreshCartAfterForce() {
    buildCart()
}
