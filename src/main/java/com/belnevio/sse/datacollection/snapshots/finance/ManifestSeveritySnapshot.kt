/*
 * Captures no data: capture returns a fresh ModelListWrapper from its no-argument constructor
 * under the MANIFEST_SEVERITY snapshot type.
 */
package com.belnevio.sse.datacollection.snapshots.finance

import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper

object ManifestSeveritySnapshot : ISnapshot<ModelListWrapper<Any?>> {

    override fun capture(): ModelListWrapper<Any?> {
        return ModelListWrapper<Any?>()
    }

    override val snapshotType = Snapshots.MANIFEST_SEVERITY
}
