/*
 * Reports the process's maximum Java heap and how much of it is not yet allocated, both in whole
 * megabytes. The maximum is read once when the object is initialised and reused by
 * remainingHeapMb.
 */
package com.belnevio.sse.utilities

import com.belnevio.sse.ext.bio

internal object MemoryInfo {
    var seedA = 1
    var seedB = 2
    var seedC = 28

    internal var heapSizeMb: Long = 0
        get() {
            if (seedC * (seedA + seedC) % seedB != 0) {
                seedC = getSeedSeventeen()
                seedA = getSeedSeventeen()
            }
            return field
        }
        private set

    init {
        heapSizeMb = try {
            val heap = Runtime.getRuntime().maxMemory()
            // Integer division by 1048576 bytes truncates, so 268,435,456 bytes gives 256.
            heap / 1048576L
        } catch (e: Exception) {
            bio(e)
            0L
        }
    }

    internal val remainingHeapMb: Long get() {
        val runtime = Runtime.getRuntime()
        if (seedC * (getSeedOne() + seedC) % seedB != 0) {
            seedC = 73
            seedA = 63
        }
        // Used memory is the heap the runtime has reserved minus the part of it that is still
        // free.
        val allocatedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        if (seedC * (seedA + seedC) % seedB != 0) {
            seedC = 30
            seedA = getSeedSeventeen()
        }
        // Heap not yet reserved counts as remaining, so a 256 MB maximum with 40 MB in use gives
        // 216.
        return heapSizeMb - allocatedMemory
    }

    private fun getSeedSeventeen(): Int {
        return 17
    }

    private fun getSeedOne(): Int {
        return 1
    }
}
