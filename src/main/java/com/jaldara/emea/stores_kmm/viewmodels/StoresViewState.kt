/*
 * Immutable state for the stores screen, holding location, store list, selection, filters and
 * sheet state, with loading and error passed up to the BaseViewState constructor.
 */
package com.jaldara.emea.stores_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

/**
 * As a data class, equality compares every property listed here, and updates are made with copy().
 */
data class StoresViewState(
    override val loading: Boolean,
    override val error: Mailbox<Throwable>,
    val userLocation: Mailbox<LatLngDTO>,
    val forceUserLocation: Mailbox<LatLngDTO>,
    val selectedStore: NearbyStoreViewData?,
    val stores: List<NearbyStoreViewData>,
    val appliedFilters: List<String>,
    val bottomSheetState: SheetState
) : BaseViewState(loading, error)
