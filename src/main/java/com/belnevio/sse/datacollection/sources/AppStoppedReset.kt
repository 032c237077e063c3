/*
 * Clears AccelerometerSource's appStopped flag each time it is invoked.
 */
package com.belnevio.sse.datacollection.sources

internal object AppStoppedReset : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        AccelerometerSource.appStopped = false
    }

}
