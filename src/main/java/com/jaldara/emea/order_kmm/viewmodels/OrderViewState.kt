/*
 * Adds the selected store to the base view state's loading flag and error mailbox, which it passes
 * up to BaseViewState.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

data class OrderViewState(
    override val loading: Boolean,
    override val error: Mailbox<Throwable>,
    val selectedStore: SelectedStore,
) : BaseViewState(loading, error)
