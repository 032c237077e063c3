/*
 * Holds the transfer amount as a string, plus a flag for whether it is partial.
 */
package com.jaldara.emea.cards.transfer

data class TransferAmountState(val amountToTransfer: String, val partial: Boolean)
