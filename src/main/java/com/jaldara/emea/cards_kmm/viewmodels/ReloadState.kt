/*
 * Bundles payment, card and auto-reload sub-states with an enabled flag.
 */
package com.jaldara.emea.cards_kmm.viewmodels

data class ReloadState(
    val paymentMethodsState: PaymentMethodsState,
    val cardsState: CardsState,
    val autoReloadState: AutoReloadState,
    val isEnabled: Boolean,
)
