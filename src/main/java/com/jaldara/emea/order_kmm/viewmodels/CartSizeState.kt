/*
 * Cart size as either an empty cart or a full cart with its count.
 */
package com.jaldara.emea.order_kmm.viewmodels

sealed class CartSizeState{
    object EmptyCart : CartSizeState()
    class FullCart(val size: Int) : CartSizeState()
}
