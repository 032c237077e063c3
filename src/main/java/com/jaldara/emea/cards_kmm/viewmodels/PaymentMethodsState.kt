/*
 * Payment method list state: either empty, or methods plus a selected index.
 */
package com.jaldara.emea.cards_kmm.viewmodels

sealed class PaymentMethodsState {
    object Empty : PaymentMethodsState()
    data class NotEmpty(val methods: List<PaymentMethod>, val selectedIndex: Int) : PaymentMethodsState()
}
