/*
 * Koin factory that reads client_id from the google_maps.properties asset and returns an empty
 * string when the asset is missing or unreadable, or lacks that key.
 */
package com.jaldara.emea.main.di

import java.util.Properties
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GoogleMapsClientIdProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, it: ParametersHolder): String = runCatching {
        val properties = Properties()
        // use closes the asset stream even when load throws, and runCatching turns that failure
        // into the empty result.
        scope.androidContext().assets.open("google_maps.properties").use { properties.load(it) }
        properties.getProperty("client_id")
    }.getOrNull().orEmpty()
}
