/*
 * Refreshes the currently selected store by invoking its use case with Unit.
 */
package com.jaldara.emea.order_kmm.viewmodels

private suspend fun ReviewOrderViewModel.refreshCurrentlySelectedStoreForCart() {
    refreshCurrentlySelectedStoreUseCase.invoke(Unit)
}
