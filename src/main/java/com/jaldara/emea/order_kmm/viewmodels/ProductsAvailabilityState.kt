/*
 * Models five mutually exclusive availability outcomes as a sealed hierarchy, so a when over it
 * can be exhaustive; unavailable variants carry the store name.
 */
package com.jaldara.emea.order_kmm.viewmodels

sealed class ProductsAvailabilityState {
    object ProductsAvailable : ProductsAvailabilityState()
    data class ProductsUnavailable(val storeName: String) : ProductsAvailabilityState()
    data class SomeProductsUnavailable(val unavailableCount: Int, val storeName: String) : ProductsAvailabilityState()
    data class OneProductUnavailable(val unavailableName: String, val storeName: String) : ProductsAvailabilityState()
    object NoProducts : ProductsAvailabilityState()
}
