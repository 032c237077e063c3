/*
 * Turns the core's GPS data source into one-model lists for two snapshots, one on the last known
 * location and one on a polled fix. Both call locationModel, which differs only in the value asked
 * for and turns each numeric field of the location into its string form.
 */
package com.belnevio.sse.datacollection.snapshots

import android.location.Location
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.GpsModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.GpsValues

/** The location as a model; the model's defaults (provider "none") when there is none. */
private fun locationModel(value: GpsValues): ModelListWrapper<GpsModel> {
    val location: Location? = MMECore.getInstance().dataSources[DataSources.GPS].getOrNull(value)
    // The list always has exactly one element: a null location becomes a default GpsModel, never a
    // null or empty list.
    return ModelListWrapper(listOf(location?.let {
        GpsModel(it.latitude.toString(), it.longitude.toString(), it.provider, it.accuracy.toString(), it.altitude.toString(), it.speed.toString())
    } ?: GpsModel()))
}

internal object GpsSnapshot : ISnapshot<ModelListWrapper<GpsModel>> {
    override val snapshotType get() = Snapshots.GpsInfo
    override fun capture() = locationModel(GpsValues.LAST_KNOWN)
}

/** A fresh fix, polled for at most 350 ms. */
internal object GpsPollingSnapshot : ISnapshot<ModelListWrapper<GpsModel>> {
    override val snapshotType get() = Snapshots.GpsPollingInfo
    override fun capture() = locationModel(GpsValues.GPS_POLLED)
}
