/*
 * View state for the menu screen: the base loading flag and error mailbox, plus the currently
 * selected store.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

data class MenuViewState(
    override val loading: Boolean,
    override val error: Mailbox<Throwable>,
    val selectedStore: SelectedStore,
) : BaseViewState(loading, error)
