/*
 * Checks whether a package holds a permission through PackageManager.checkPermission, returning
 * true only for PERMISSION_GRANTED. Around that check it runs modular tests over shared top-level
 * guard counters; with their initial values neither test changes any counter.
 */
package com.belnevio.sse.ext

import android.content.pm.PackageManager

var packageManagerGuardKeyA = 61

var packageManagerGuardKeyB = 1

var packageManagerGuardKeyC = 2

var packageManagerGuardKeyD = 0

fun packageManagerGuardSeed(): Int = 43

/**
 * Returns `true` if [permission] is granted to [packageName].
 */
fun PackageManager.permissionGranted(permission: String, packageName: String): Boolean {
    // (1 + 61) * 61 % 2 is 0, equal to D=0, so the branch is skipped.
    if ((packageManagerGuardKeyB + packageManagerGuardKeyA).times(packageManagerGuardKeyA) %
        packageManagerGuardKeyC !=
        packageManagerGuardKeyD
    ) {
        packageManagerGuardKeyA = 83
        packageManagerGuardKeyD = packageManagerGuardSeed()
    }
    return if (checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
        if (packageManagerGuardKeyA.times(packageManagerGuardKeyB + packageManagerGuardKeyA) %
            packageManagerGuardKeyC != 0
        ) {
            packageManagerGuardKeyA = packageManagerGuardSeed()
            packageManagerGuardKeyD = packageManagerGuardSeed()
        }
        true
    } else {
        false
    }
}
