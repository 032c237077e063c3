/*
 * Receives an asynchronous package-size result, stores its code, data and cache byte counts in
 * shared holders, and releases a latch for the waiting caller.
 */
package com.belnevio.sse.datacollection.sources

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

private class AppDataUsageCallback(
    private val code: Ref.LongRef,
    private val data: Ref.LongRef,
    private val cache: Ref.LongRef,
    private val signal: CountDownLatch
) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(stats: PackageStats?, succeeded: Boolean) {
        if (succeeded && stats != null) {
            code.element = stats.codeSize
            data.element = stats.dataSize
            cache.element = stats.cacheSize
        }
        // Runs even on failure, so the waiter is always released.
        signal.countDown()
    }
}
