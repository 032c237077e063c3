/*
 * Koin factory returning the google_pay string resource; its R class is imported from
 * com.jaldara.es rather than com.jaldara.emea.
 */
package com.jaldara.emea.main.di

import com.jaldara.es.R
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GooglePayStringProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, it: ParametersHolder) = scope.androidApplication().getString(R.string.google_pay)
}
