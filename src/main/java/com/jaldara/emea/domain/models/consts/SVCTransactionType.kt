/*
 * Transaction type strings compared exactly; the BalanceTransferFrom/To pair and the Void variants
 * are separate values from Reload and Redemption.
 */
package com.jaldara.emea.domain.models.consts

object SVCTransactionType {
    const val RELOAD = "Reload"
    const val REDEMPTION = "Redemption"
    const val PURCHASE = "Purchase"
    const val BALANCE_TRANSFER_FROM = "BalanceTransferFrom"
    const val BALANCE_TRANSFER_TO = "BalanceTransferTo"
    const val ACTIVATION = "Activation"
    const val VOID_RELOAD = "VoidReload"
    const val VOID_REDEMPTION = "VoidRedemption"
    const val CASHOUT = "CashOut"
}
