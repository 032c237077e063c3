/*
 * Koin definition that builds an AnalyticsHelper around the AnalyticsLogger resolved from the
 * scope, ignoring any passed parameters.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.AnalyticsLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsHelperDefinition : Function2<Scope, ParametersHolder, AnalyticsHelper> by {
    scope: Scope,
    _: ParametersHolder,
    ->
    AnalyticsHelper(analyticsLogger = scope.get<AnalyticsLogger>())
}
