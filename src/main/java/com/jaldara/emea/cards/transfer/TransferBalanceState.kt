/*
 * These are the states the transfer screen observes: Initial holds spinner and amount data, Error
 * has no payload, and Success holds the partial flag, the amount and the target card nickname.
 */
package com.jaldara.emea.cards.transfer

import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem

sealed class TransferBalanceState {

    data class Initial(
        val fromCard: SpinnerIconItem,
        val toCards: CardsToState,
        val transferAmount: TransferAmountState
    ) : TransferBalanceState()


    object Error : TransferBalanceState()

    class Success(
        val isPartial: Boolean,
        val amount: Double,
        val nickname: String
    ) : TransferBalanceState()
}
