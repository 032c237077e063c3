/*
 * Opens an external maps app with directions to a store, and warms up the maps library.
 * openMapsToLocation builds a maps URL with getMapsUri. It then launches that URL through
 * startIntentWithActionCatching, using the view action from getMapsIntentAction.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.MapView
import com.jaldara.emea.common.util.startIntentWithActionCatching
import com.jaldara.emea.ui.activities.BaseActivity
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import timber.log.Timber

object MapsUtils {

    @JvmStatic
    fun openMapsToLocation(context: Context, latitude: Double, longitude: Double, storeName: String?) {

        val uri = getMapsUri(latitude, longitude, storeName)
        Timber.d("openMapsToLocation: opening $uri")

        context.startIntentWithActionCatching(getMapsIntentAction()) {
            it.data = Uri.parse(uri)
        }
    }

    @JvmStatic
    fun getMapsUri(latitude: Double, longitude: Double, storeName: String?): String {
        // The store name is percent-encoded so that spaces and symbols survive in the URL; for
        // example, "Main St" becomes Main%20St inside the brackets.
        val encodedStoreTitle = Uri.encode(storeName)
        return "http://maps.google.com/maps?daddr=$latitude,$longitude ($encodedStoreTitle)"
    }

    @JvmStatic
    fun preloadMaps(activity: BaseActivity) {
        activity.lifecycleScope.launch {
            try {
                // A throwaway MapView is created and its onCreate is called only so that the
                // library initialises. Any exception is logged as a warning and ignored.
                MapView(activity).onCreate(null)
                Timber.i("Initialised Google Maps.")
            } catch (e: Exception) {
                Timber.w("[EXPECTED] Initialized Google Maps but got: ${e.localizedMessage}")
            }
        }
    }

    fun getMapsIntentAction(): String {
        return Intent.ACTION_VIEW
    }
}
