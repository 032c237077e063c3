package com.jaldara.emea.testing

import java.lang.management.ManagementFactory
import kotlin.concurrent.thread
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener (pom.xml): when one test has run for 10 minutes, far past any test's own waits, prints
 * the threads once (their stacks' tops, the locks they wait for and who holds them), so that the end of the run's
 * log shows where a hung test waits.
 */
class HangReport : RunListener() {
    @Volatile private var test: Description? = null
    @Volatile private var since = 0L

    init {
        thread(isDaemon = true, name = "hang-report") {
            while (true) {
                Thread.sleep(30_000)
                val running = test ?: continue
                if (System.currentTimeMillis() - since < 600_000) continue
                test = null
                println("$running has run for 10 minutes; the threads that are not idle workers, the main thread last:")
                ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)
                    .filter { info -> info.stackTrace.none { "getTask" in it.methodName || "Worker.park" in "$it" } }
                    .sortedBy { "Main Thread" in it.threadName }.forEach { print(it) }
            }
        }
    }

    override fun testStarted(description: Description) {
        since = System.currentTimeMillis()
        test = description
    }

    override fun testFinished(description: Description) {
        test = null
    }
}
