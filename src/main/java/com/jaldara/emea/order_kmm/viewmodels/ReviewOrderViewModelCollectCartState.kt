/*
 * Collects the initCartState flow, passing each emitted pair to
 * ReviewOrderViewModelCartStateCollector.
 */
package com.jaldara.emea.order_kmm.viewmodels

private suspend fun ReviewOrderViewModel.collectCartState() {
    initCartState().collect(ReviewOrderViewModelCartStateCollector(this))
}
