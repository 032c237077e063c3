/*
 * Koin factory that supplies the CardTransformationHelper interface with its Android
 * implementation, which needs a Context, so androidContext must be registered with Koin before
 * this runs.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.utils.CardTransformationHelperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardTransformationHelperProvider : Function2<Scope, ParametersHolder, CardTransformationHelper> {
    override fun invoke(scope: Scope, it: ParametersHolder) = CardTransformationHelperImpl(context = scope.androidContext())
}
