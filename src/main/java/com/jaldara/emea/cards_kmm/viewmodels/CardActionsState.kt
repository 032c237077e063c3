/*
 * Lists which card actions are offered: supported and unsupported pairs for transfer, auto-reload
 * and editing payment methods, plus three primary-card options. Since the class is sealed, a when
 * over it can be exhaustive.
 */
package com.jaldara.emea.cards_kmm.viewmodels

sealed class CardActionsState {
    object TransferSupported : CardActionsState()
    object TransferNotSupported : CardActionsState()

    object AutoReloadSupported : CardActionsState()
    object AutoReloadNotSupported : CardActionsState()

    object EditPaymentMethodsSupported : CardActionsState()
    object EditPaymentMethodsNotSupported : CardActionsState()

    object AddAsPrimaryCard : CardActionsState()
    object RemoveAsPrimaryCard : CardActionsState()
    object SetAsPrimaryCard : CardActionsState()
}
