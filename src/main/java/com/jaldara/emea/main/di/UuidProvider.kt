/*
 * Koin factory returning a UUID string from the shared Platform class, creating a new Platform
 * instance on each call.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.base_kmm.Platform
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UuidProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, it: ParametersHolder) = Platform().UUID()
}
