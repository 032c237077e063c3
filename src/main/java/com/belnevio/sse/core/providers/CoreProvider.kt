/*
 * A content provider used only for its startup hook: onCreate hands a Context to ACHelper and
 * MMECore, then pre-generates an RSA key pair under "SDK_RSA_KEYS" unless the manifest meta-data
 * "inmobile_preempt" is false. The query, insert, update, delete and getType methods return null
 * or 0. onTrimMemory forwards only the two most severe trim levels to MemoryUsageEvents.
 */
package com.belnevio.sse.core.providers

import android.content.ComponentCallbacks2
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.events.MemoryUsageEvents
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ACHelper

class CoreProvider : ContentProvider() {

  override fun onCreate(): Boolean {
    val appContext = context?.applicationContext
    if (appContext == null) {
      Bio.i("InMobile failed to initialize. Application Context cannot be null.")
      // Returning true without a context skips both core setup and key generation.
      return true
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ACHelper.setContext(requireContext())
      MMECore.initializeCore(requireContext())
    } else {
      ACHelper.setContext(context!!)
      MMECore.initializeCore(appContext)
    }
    // Any failure reading the meta-data counts as "not disabled"
    val preemptKeyGeneration: Any? = try {
      val applicationInfo = appContext.packageManager
        .getApplicationInfo(
          appContext.packageName,
          PackageManager.GET_META_DATA
        )
      applicationInfo.metaData.get("inmobile_preempt")
    } catch (e: Exception) {
      Unit
    }
    // Only a Boolean false disables this; an absent key yields null, and a string such as "false"
    // is not equal to false, so both still generate keys.
    if (preemptKeyGeneration != false) {
      // Relies on initializeCore above having run, so it must stay after it.
      val storage = MMECore.instance.crypto
      storage.generateRsaKeyPair("SDK_RSA_KEYS")
    }
    return true
  }

  override fun delete(
    uri: Uri, selection: String?, selectionArgs: Array<String>?
  ): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String>?
  ): Int {
    return 0
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    // Any other trim level is passed to super only.
    if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      MemoryUsageEvents.onClearMemoryRequest(level)
    } else if (level ==
      ComponentCallbacks2.TRIM_MEMORY_COMPLETE
    ) {
      MemoryUsageEvents.onClearMemoryRequest(level)
    }
  }
}
