/*
 * A callback contract for a request to open the cart.
 */
package com.jaldara.emea.features.stores.bottomsheets

interface OpenCardListener {
    fun openCart()
}
