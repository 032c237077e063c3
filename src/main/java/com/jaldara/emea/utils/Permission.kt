package com.jaldara.emea.utils

import android.Manifest

/**
 * The runtime permissions the app asks for, each with its manifest name.
 */
enum class Permission(val androidPermission: String) {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION)
}
