/*
 * Card balance refresh outcomes: started, success carrying the balance, or failure carrying the
 * thrown error.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO

sealed class RefreshCardState {
    object RefreshCardStarted : RefreshCardState()
    class RefreshCardSuccess(val balance: CardBalanceDTO) : RefreshCardState()
    class RefreshCardFailure(val exc: Throwable) : RefreshCardState()
}
