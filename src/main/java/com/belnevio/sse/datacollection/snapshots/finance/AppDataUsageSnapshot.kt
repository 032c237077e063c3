/*
 * Captures no data: capture builds a ModelListWrapper with its no-argument constructor and returns
 * it unchanged under the APP_DATA_USAGE snapshot type.
 */
package com.belnevio.sse.datacollection.snapshots.finance

import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper

object AppDataUsageSnapshot : ISnapshot<ModelListWrapper<Any?>> {

    override fun capture(): ModelListWrapper<Any?> {
        val capturedModelListWrapper = ModelListWrapper<Any?>()
        return capturedModelListWrapper
    }

    override val snapshotType = Snapshots.APP_DATA_USAGE
}
