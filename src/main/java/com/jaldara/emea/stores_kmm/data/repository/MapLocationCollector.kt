package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.NearbyStores

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class MapLocationCollector(
    private val scope: CoroutineScope,
    private val repository: StoresRepositoryImpl,
    private val flow: MutableStateFlow<NearbyStores>,
    // Read only when collection fails, so a listener assigned later is still used
    private val listener: () -> (suspend () -> Unit)?,
) {
    /**
     * Suspends until the stream ends; any failure other than cancellation is passed to the listener
     * current at that moment instead of being rethrown.
     */
    suspend fun execute() {
        runCatching {
            // collectLatest cancels an unfinished update when a newer map location arrives, so
            // only the latest location is applied.
            repository.getCurrentMapLocationStream().collectLatest(MapLocationStoresUpdater(flow, repository))
        }.onFailure {
            if (it is CancellationException) throw it
            listener()?.invoke()
        }
    }
}
