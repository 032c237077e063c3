/*
 * Extension functions on Context that probe the device: Wi-Fi IP, permissions, sideloading, mock
 * location and ROM family. Each probe checks its permission through permissionGranted first and
 * returns null, false or a default instead of throwing.
 */
package com.belnevio.sse.ext

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import app.debug.StringDecoder
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Returns null when the permission, the Wi-Fi service or DHCP info is missing, or when the
 * reflective call throws.
 */
fun Context.getINetAddress(): InetAddress? {
    if (!permissionGranted(Manifest.permission.ACCESS_WIFI_STATE)) return null
    val byteArray = try {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        val dhcpInfo = wifiManager.dhcpInfo ?: return null
        // DhcpInfo holds the address as a little-endian int, so this yields octets in network
        // order, e.g. 0x0100A8C0 gives C0 A8 00 01.
        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dhcpInfo.ipAddress).array()
    } catch (e: Exception) {
        return null
    }
    // The address factory is resolved by reflection from encoded names; lookup failures are not caught
    val getByAddress = Class.forName(StringDecoder.decodeWithTwoKeys("", 'h', '\u0000'))
        .getMethod(
            StringDecoder.decodeWithThreeKeys("", '\u001b', '<', '\u0001'),
            Class.forName(StringDecoder.decodeWithThreeKeys("", '\u00bd', 'm', '\u0000'))
        )
    val result = try {
        try {
            // The null receiver means the resolved method is static; it receives the four-byte
            // array.
            getByAddress.invoke(null, byteArray)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflective wrapper so the outer catch handles the real exception.
            throw e.cause!!
        }
    } catch (e: Exception) {
        return null
    }
    return result as InetAddress?
}

fun Context.permissionGranted(permission: String): Boolean {
    return packageManager.permissionGranted(permission, packageName)
}

/**
 * Stops at the first denied permission; an empty iterable gives true.
 */
fun Context.permissionsGranted(permissions: Iterable<String>): Boolean {
    for (permission in permissions) {
        if (!permissionGranted(permission)) return false
    }
    return true
}

fun Context.canInstallNonMarketApps(): Boolean {
    // With the install-request permission the per-app answer is used; otherwise the global
    // setting, treated as off when unset.
    if (permissionGranted(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
        return packageManager.canRequestPackageInstalls()
    }
    return Settings.Global.getInt(contentResolver, Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1
}

fun Context.detectMockLocation(): Boolean {
    // Either location permission is enough.
    if (!permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) && !permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) return false
    val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    val result1 = manager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    val result2 = manager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    // Only cached last fixes are checked; a missing fix counts as not mocked.
    return result1?.isFromMockProvider == true || result2?.isFromMockProvider == true
}

/**
 * Checks run in order and the first match wins; "stock" when none match.
 */
fun Context.detectCustomRom(): String {
    val property = System.getProperty("os.version")
    if (Build.USER.contains("lineage", true)) return "lineage"
    if (Build.DISPLAY.contains("lineage", true)) return "lineage"
    if (property?.contains("cyanogen", true) == true) return "cyanogen"
    if (property?.contains("") == true) return "cyanogen"
    if (Build.PRODUCT.contains("", true)) return "cyanogen"
    if (packageManager.hasSystemFeature("com.cyanogenmod.android")) return "cyanogen"
    if (property?.contains("purity") == true) return "purity"
    if (Build.USER.contains("paranoid", true)) return "paranoid"
    if (Build.PRODUCT.contains("")) return ""
    if (Build.PRODUCT.contains("") || Build.HOST.contains("examplebuilder", true)) return "dirty unicorn"
    if (packageManager.hasSystemFeature("com.carbon.android")) return "carbon"
    return "stock"
}
