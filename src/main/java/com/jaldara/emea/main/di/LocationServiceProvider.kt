/*
 * Koin factory that builds the location service from the Android context, the PermissionHelper
 * bound in Koin and a fused location client from Google Play services, and returns it as the
 * shared LocationService interface.
 */
package com.jaldara.emea.main.di

import com.google.android.gms.location.LocationServices
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.common.maps.LocationServiceImpl
import com.jaldara.emea.utils.PermissionHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationServiceProvider : Function2<Scope, ParametersHolder, LocationService> {
    override fun invoke(scope: Scope, it: ParametersHolder): LocationService =
        LocationServiceImpl(scope.androidContext(), scope.get<PermissionHelper>(), LocationServices.getFusedLocationProviderClient(scope.androidContext()))
}
