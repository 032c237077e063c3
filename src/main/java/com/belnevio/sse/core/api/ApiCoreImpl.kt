package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.toSha256Hex
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ApiCoreImpl{

    suspend fun fillPeerIdsDatabase(core: IMMECore, boxes: ColorBoxes): InMobileResult<Unit> =
        DeviceIdProbe(core, boxes, this).probe()

    /**
     * Stores the device identifiers in [boxes]. The first six sources run concurrently;
     * once they have all finished, Hardware and Anomaly run concurrently.
     */
    private class DeviceIdProbe(
        private val core: IMMECore,
        private val boxes: ColorBoxes,
        private val impl: ApiCoreImpl
    ) {
        // coroutineScope waits for every child. An exception from any call other than the Drm one
        // cancels the sibling tasks and is rethrown from probe.
        suspend fun probe(): InMobileResult<Unit> = coroutineScope {
            listOf(
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromOS)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromIpCmd)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromNetInterface)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromFileLoc)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Gdis)) },
                // The Drm id is stored as its SHA-256 hex; failures here are ignored.
                async {
                    try {
                        val drmId = core.ids.get(IDs.Drm)
                        // Calls putString directly, bypassing saveDeviceIdIfAbsent.
                        core.storage.putString(
                            boxes,
                            drmId.storageKey,
                            drmId.id().toSha256Hex()
                        )
                    } catch (e: Exception) {
                    }
                }
            ).awaitAll()

            listOf(
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Hardware)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Anomaly)) }
            ).awaitAll()

            // Reached only when no step threw, so the result is always true. Failures show up as
            // exceptions instead.
            InMobileResult(true)
        }
    }
}
