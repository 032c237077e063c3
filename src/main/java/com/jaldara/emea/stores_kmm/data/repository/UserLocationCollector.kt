/*
 * Collects the user's location stream with default locations filtered out, and hands each location
 * to UserLocationStoresUpdater to refresh the shared nearby-stores state. collectLatest cancels an
 * update that is still running when a newer location arrives. execute suspends until the stream
 * ends.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.NearbyStores

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class UserLocationCollector(
    private val scope: CoroutineScope,
    private val repository: StoresRepositoryImpl,
    private val flow: MutableStateFlow<NearbyStores>,
    // Read only when collection fails, so a listener assigned later is still used
    private val listener: () -> (suspend () -> Unit)?,
) {
    suspend fun execute() {
        runCatching {
            repository.locationRepository.currentUserLocationStream.let(::NotDefaultLocationFlow)
                .collectLatest(UserLocationStoresUpdater(flow, repository))
        }.onFailure {
            // Cancellation is rethrown so the caller's coroutine stops normally instead of being
            // reported to the listener.
            if (it is CancellationException) throw it
            listener()?.invoke()
        }
    }
}
