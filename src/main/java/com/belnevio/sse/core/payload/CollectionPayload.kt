package com.belnevio.sse.core.payload

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.datacollection.snapshots.SnapshotRepository
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Collect all requested snapshots into the payload map expected by the API.
 */
internal suspend fun collectionPayload(types: List<Any?>): InMobileResult<Map<String, ModelListWrapper<*>>> {
    val startTime = System.currentTimeMillis()

    // Keep only the snapshots whose type was requested
    val snapshots = SnapshotRepository.getAll().filter {
        // Requested types with no registered snapshot are simply missing from the result, and
        // repeated types add nothing.
        types.contains(it.snapshotType)
    }

    // Execute concurrently to capture data from multiple snapshots at the same time
    val results = coroutineScope {
        // coroutineScope waits for every capture. If one throws, the others are cancelled and the
        // exception leaves this function, bypassing the catch below. When building the map,
        // snapshots that share a payloadKey keep only the last one.
        snapshots.map { snapshot ->
            async {
                val startCollectSnapshot = System.currentTimeMillis()
                val deferred = snapshot.capture()
                val result = snapshot.snapshotType to deferred
                Bio.log(3, "BOBLog", "Log ${result.first.name} took: ${System.currentTimeMillis() - startCollectSnapshot}ms")
                return@async result
            }
        }.awaitAll()
    }.associate { (key, value) ->
        key.payloadKey to (value as ModelListWrapper<*>)
    } // Converts to Map

    try {
        Bio.log(3, "BOBLog", "Log collection took: ${System.currentTimeMillis() - startTime}ms")
    } catch (e: Exception) {
        e.bio()
        return InMobileResult.errorResult("ERROR_GENERATING_OBJECT", "25293", "Failed to generate collection payload")
    }
    return InMobileResult(true, results)
}
