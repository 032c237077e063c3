package com.belnevio.sse.syntax

import android.content.pm.PackageManager
import com.belnevio.sse.ext.bio

fun <T> tryOrNull(suppressError: Boolean = false, func: () -> T): T? {
    return try {
        func()
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package is an expected outcome and is not reported
        null
    } catch (e: Exception) {
        // Any other exception also yields null; bio sees it unless suppressError is true.
        if (!suppressError) {
            bio(e)
        }
        null
    }
}
