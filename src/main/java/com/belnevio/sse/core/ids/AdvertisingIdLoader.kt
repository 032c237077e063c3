package com.belnevio.sse.core.ids

import android.content.pm.PackageManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.bio

// Reads the advertising id stored in the grey color box; null when missing or on failure.
internal suspend fun loadStoredAdvertisingId(): String? {
    // NameNotFoundException yields null silently; any other exception is passed to bio() before
    // returning null.
    return try {
        MMECore.instance.storage.getString(ColorBoxes.COLORBOX_GREY, AdvertisingIdImpl.storageKey, null)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } catch (t: Exception) {
        t.bio()
        null
    }
}
