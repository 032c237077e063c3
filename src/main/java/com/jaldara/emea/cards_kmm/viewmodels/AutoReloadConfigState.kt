/*
 * Two-case configuration state: disabled, or enabled together with its payment-methods state.
 */
package com.jaldara.emea.cards_kmm.viewmodels

sealed class AutoReloadConfigState {

    object Disabled : AutoReloadConfigState()

    data class Enabled(val methodsState: PaymentMethodsState) : AutoReloadConfigState()

}
