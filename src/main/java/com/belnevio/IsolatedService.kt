/*
 * Bound service whose binder reports whether this process's mount table contains any of a fixed
 * list of Magisk paths. onBind hands out that binder, and each isMagiskPresent call reads
 * /proc/<pid>/mounts under a lock and matches substrings. The companion counters are rewritten by
 * onBind and onStartCommand but never change what either returns.
 */
package com.belnevio

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class IsolatedService : Service() {

    /**
     * Binder calls can arrive on several binder threads, so this lock lets only one mount scan run
     * at a time.
     */
    private val lockObject = Any()

    // Mount points that reveal a Magisk installation
    private val blackListedMountPaths = arrayOf(
        "/sbin/.magisk/",
        "/sbin/.core/mirror",
        "/sbin/.core/img",
        "/sbin/.core/db-0/magisk.db",
        "/.magisk/"
    )

    private val serviceBinder = object : IIsolatedService.Stub() {
        // Scans this process's mount table for any of the known Magisk paths
        override fun isMagiskPresent(): Boolean {
            synchronized(lockObject) {
                try {
                    val path = String.format("/proc/%d/mounts", android.os.Process.myPid())

                    val content = FileInputStream(File(path)).use { stream ->
                        BufferedReader(InputStreamReader(stream)).use { it.readText() }
                    }

                    // Plain substring match, so a mount line that merely contains a path, such as
                    // "/sbin/.magisk/mirror", counts as a hit.
                    return blackListedMountPaths.any { content.contains(it) }
                } catch (e: Exception) {
                    // Any read failure reports false, so callers cannot tell an error from a clean
                    // mount table.
                    return false
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // With the initial values, check is (19 + 1) * 19 % 2 = 0, which equals currentGuard's
        // starting 0.
        val check = (constantNineteen() + baseCounter) * constantNineteen() % limitValue
        val guard = currentGuard
        if (randomCounter * (baseCounter + randomCounter) % limitValue != 0) {
            randomCounter = 35
            currentGuard = constantNineteen()
        }
        // Both branches return the same binder; the counter writes only affect later calls.
        if (check == guard) {
            return serviceBinder
        }
        randomCounter = 35
        currentGuard = constantNineteen()
        return serviceBinder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        try {
            throw NullPointerException()
        } catch (e: Exception) {
            randomCounter = constantNineteen()
            var result = 1
            while (true) {
                try {
                    // Integer division by zero throws ArithmeticException on the first pass, so
                    // the method returns START_NOT_STICKY here with randomCounter at 19.
                    result /= 0
                } catch (ce: Exception) {
                    randomCounter = constantNineteen()
                    return START_NOT_STICKY
                }
                if (randomCounter * (constantOne() + randomCounter) % constantTwo() != 0) {
                    randomCounter = 46
                    currentGuard = 80
                }
            }
        }
    }

    companion object {

        @JvmField
        var baseCounter = 1
        @JvmField
        var randomCounter = 64
        @JvmField
        var currentGuard = 0
        @JvmField
        var limitValue = 2

        @JvmStatic
        fun constantTwo(): Int {
            return 2
        }

        @JvmStatic
        fun constantNineteen(): Int {
            return 19
        }

        @JvmStatic
        fun constantOne(): Int {
            return 1
        }
    }
}
