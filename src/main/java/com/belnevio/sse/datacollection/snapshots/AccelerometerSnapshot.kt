package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.AccelerometerModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.AccelerometerValues

internal object AccelerometerSnapshot : ISnapshot<ModelListWrapper<AccelerometerModel>>
{
    override val snapshotType get() = Snapshots.ACCELEROMETER

    override fun capture(): ModelListWrapper<AccelerometerModel>
    {
        val source = MMECore.instance.dataSources[DataSources.ACCELEROMETER]

        // Acceleration becomes text with its unit, e.g. 9.8 gives "9.8m/s/s". Either cast throws
        // if its value is missing or of another type.
        val thisModel = AccelerometerModel(
            "${(source[AccelerometerValues.TOTAL_ACCELERATION] as Number).toDouble()}m/s/s",
            (source[AccelerometerValues.IS_MOVING] as Boolean).toString()
        )

        return ModelListWrapper(listOf(thisModel))
    }
}
