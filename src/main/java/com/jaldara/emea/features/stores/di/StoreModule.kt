/*
 * Registers the stores feature's dependencies with Koin. It covers a Places client set up from the
 * app's manifest meta-data, a place-suggestion view model built from repositories, three view
 * models made by calling provider functions registered under qualifiers, and a named
 * activity-result contract.
 */
package com.jaldara.emea.features.stores.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.features.stores.StoresActivityContract
import com.jaldara.emea.features.stores.mapsearch.data.repository.MapSearchRepositoryImpl
import com.jaldara.emea.features.stores.mapsearch.data.repository.SuggestedPlacesStorageRepositoryImpl
import com.jaldara.emea.features.stores.mapsearch.ui.viewmodel.PlaceSuggestionViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoreFilterViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoresViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val storesModule: Module = module {

    factory<PlacesClient> {
        // Initialize Places client
        val context = get<Context>()
        // The GET_META_DATA flag is what makes the manifest's meta-data bundle available on the
        // returned info.
        val app = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = app.metaData
        // When the key entry is missing, initialization is skipped, but a client is still created
        // below.
        bundle.getString("com.google.android.geo.API_KEY")?.let { apiKey ->
            Places.initialize(context, apiKey)
        }

        // Create a new Places client instance
        Places.createClient(context)
    }

    viewModel {
        // Both repositories are built inline rather than resolved from the container, so each view
        // model gets its own instances.
        PlaceSuggestionViewModel(
            get(),
            MapSearchRepositoryImpl(get()),
            SuggestedPlacesStorageRepositoryImpl()
        )
    }

    // The shared module registers view model providers under these qualifiers
    viewModel {
        // The qualifier resolves a function, and the trailing call invokes it to produce the view
        // model.
        get<() -> StoresViewModel>(KMMDiConstants.VM_STORES)()
    }

    viewModel {
        get<() -> StoreDetailsViewModel>(KMMDiConstants.VM_STORE_DETAILS)()
    }

    viewModel {
        get<() -> StoreFilterViewModel>(KMMDiConstants.VM_STORE_FILTER)()
    }

    // The name separates this contract from any other Bundle-to-Bundle contract bound in the
    // container.
    factory<ActivityResultContract<Bundle, Bundle?>>(named("storesActivity")) {
        StoresActivityContract()
    }
}
