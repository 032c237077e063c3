/*
 * Keeps the timeout cache's value but also clears it actively: each non-null set schedules a
 * one-shot task on a shared daemon timer that resets the value to null after the timeout. A
 * memory-clear event cancels the pending task and empties the cache. Reads and writes lock on the
 * instance, as does the memory handler.
 */
package com.belnevio.sse.datastructures

import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio
import java.util.Timer
import java.util.TimerTask

class TimeoutAutoClearCache<T>(
    timeout: Long,
    cachedVal: T? = null
) : TimeoutCache<T>(timeout, cachedVal) {
    /**
     * Task from the latest set; every later set cancels it first, so at most one expiry stays
     * scheduled.
     */
    private var timerTask: TimerTask? = null

    private val clearMemFunc: (Int) -> Unit = { level ->
        clearMemRequest(this, level)
    }

    init {
        MemoryUsageEvents.onClearMemoryRequest += clearMemFunc
    }

    @Synchronized
    override fun getCachedValue(): T? {
        return super.getCachedValue()
    }

    @Synchronized
    override fun setCachedValue(value: T?) {
        timerTask?.cancel()
        val timer = sharedTimer
        val timeout = getTimeout()

        // Clears the cached value once the timeout has elapsed
        val task = object : TimerTask() {
            override fun run() {
                this@TimeoutAutoClearCache.setCachedValue(null)
            }
        }
        // A null value schedules nothing, so the task's own clearing call never reschedules.
        if (value != null) timer.schedule(task, timeout)
        timerTask = task
        super.setCachedValue(value)
    }

    companion object {
        /**
         * One daemon thread serves all instances, so pending expiries never keep the JVM alive.
         */
        private val sharedTimer = Timer(true)

        private fun clearMemRequest(instance: TimeoutAutoClearCache<*>, level: Int) {
            Bio.d("TimeoutAutoClearCache clearMemRequest level: $level")

            synchronized(instance) {
                instance.timerTask?.cancel()
                instance.timerTask = null

                instance.setCachedValue(null)
            }
        }
    }
}
