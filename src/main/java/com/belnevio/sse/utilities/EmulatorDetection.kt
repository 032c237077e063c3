/*
 * Scores how much the device looks like an emulator from six checks on Build fields and on two
 * emulator files, keeping only the checks that hold.
 */
package com.belnevio.sse.utilities

import android.content.Context
import android.os.Build
import java.io.File

/** Signs of an emulator in the build and on the file system; each adds to the score. */
internal object EmulatorDetection {
    class EmulatorData(val score: Int, val name: String?)

    fun getEmulatorData(context: Context): EmulatorData {
        val signs = listOf(
            "generic" to (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")),
            "sdk" to (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")),
            "goldfish" to (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")),
            "genymotion" to Build.MANUFACTURER.contains("Genymotion"),
            "qemu" to (File("/dev/qemu_pipe").exists() || File("/system/lib/libc_malloc_debug_qemu.so").exists()),
            "robolectric" to (Build.FINGERPRINT == "robolectric"),
        ).filter { it.second }
        /**
         * Integer division: one sign gives 16, two give 33, and all six give 100; name is the
         * first sign in list order, null when none holds.
         */
        return EmulatorData(signs.size * 100 / 6, signs.firstOrNull()?.first)
    }
}
