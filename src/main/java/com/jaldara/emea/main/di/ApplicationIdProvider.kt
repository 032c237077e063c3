/*
 * Koin factory that returns the applicationId string resource, read from the Android application's
 * resources each time it is invoked.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.R
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationIdProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, it: ParametersHolder) = scope.androidApplication().getString(R.string.applicationId)
}
