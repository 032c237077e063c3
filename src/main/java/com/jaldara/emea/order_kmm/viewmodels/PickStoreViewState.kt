/*
 * Holds one immutable snapshot of the store-picking screen: nearby stores, the selected store and
 * the sheet state. The loading flag and error mailbox are passed up to BaseViewState.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.viewmodels.SheetState

/**
 * As a data class, an updated state is made with copy, and states with equal fields compare equal.
 */
data class PickStoreViewState(
    override val loading: Boolean,
    override val error: Mailbox<Throwable>,
    val stores: List<NearbyStoreViewData>,
    val selectedStore: SelectedStore,
    val sheetState: SheetState
) : BaseViewState(loading, error)
