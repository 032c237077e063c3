/*
 * Clears a confirmed store selection once that store stops accepting orders. It reads the current
 * selection, fetches the confirmed store by its number, and writes an empty NONE selection back to
 * the repository only when ordering is closed.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState

class RefreshCurrentlySelectedStoreUseCase internal constructor(
    private val storesRepository: StoresRepository
) : UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit) {
        val currentlySelectedStore = storesRepository.getCurrentlySelectedStore()
        // Only a CONFIRMED selection that holds a store is checked; any other state leaves the
        // selection unchanged.
        if (currentlySelectedStore.state == StoreSelectionState.CONFIRMED
            && currentlySelectedStore.confirmedStore != null
        ) {
            val storeNumber = currentlySelectedStore.confirmedStore!!.storeNumber
            val store = storesRepository.getStore(storeNumber, false)
            // Clear the selection when the confirmed store no longer accepts orders
            if (!store.isOpenForOrdering) {
                storesRepository.selectStore(
                    SelectedStore(
                        state = StoreSelectionState.NONE,
                        nearbyStore = null
                    )
                )
            }
        }
    }
}
