/*
 * Holds the history screen's state: the base loading and error fields plus the transaction-history
 * maintenance flag.
 */
package com.jaldara.emea.history_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox

data class HistoryViewState(
    override val loading: Boolean,
    override val error: Mailbox<Throwable>,
    val transactionHistoryMaintenance : Boolean
): BaseViewState(loading = loading, error = error)
