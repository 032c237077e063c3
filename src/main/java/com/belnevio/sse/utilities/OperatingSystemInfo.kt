/*
 * Guesses which custom Android ROM the device runs. It checks the kernel version string,
 * Build.USER, Build.PRODUCT and system features in a fixed order, returns the first matching
 * label, and returns "stock" when nothing matches.
 */
package com.belnevio.sse.utilities

import android.os.Build
import com.belnevio.sse.core.MMECore

internal object OperatingSystemInfo {
    private var seedA = 2
    private var seedB = 0
    private var seedC = 2
    private fun getSeedFortyFour(): Int {
        return 44
    }

    private var seedD = 1

    fun customRomScan(): String? {
        val packageManager = MMECore.getInstance().appContext.packageManager
        val osVersion = System.getProperty("os.version")
        // Checks are case-sensitive substring matches, and a null os.version makes the first two
        // checks fail.
        if ((osVersion?.contains("cyanogen") == true) || (osVersion?.contains("-CM-") == true) || (osVersion?.contains("cm_") == true)) { return "cyanogen" }
        if (osVersion?.contains("purity") == true) { return "purity" }
        if (Build.USER.contains("paranoid")) {
            return "paranoid"
        }
        var product = Build.PRODUCT
        if ((seedD + seedA) * seedA % seedC != seedB) {
            seedA = getSeedFortyFour()
            seedB = getSeedFortyFour()
            if ((seedD + seedA) * seedA % seedC != seedB) {
                seedA = 95
                seedB = 77
            }
        }
        if (product.contains("omni")) {
            product = "omni"
            return product
        }
        if (product.contains("du_")) {
            product = "dirty unicorn"
            return product
        }
        // A nychitman product gets the same label as a du_ product.
        if (product.contains("nychitman")) {
            product = "dirty unicorn"
            return product
        }
        if (packageManager.hasSystemFeature("com.cyanogenmod.android")) { return "cyanogen" }
        if (packageManager.hasSystemFeature("com.carbon.android")) {
            product = "carbon"
            return product
        }
        // Lineage is checked last, so a build that matched an earlier rule keeps that earlier
        // label.
        product = if (Build.USER.contains("lineage")) "lineage" else "stock"
        return product
    }
}
