/*
 * Function object that builds a new ErrorDetailsViewModel on each invocation from dependencies
 * resolved in the captured scope.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetErrorDetailsUseCase
import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsViewModel

import org.koin.core.scope.Scope

/**
 * Dependencies are resolved at each call, not at construction, so the scope must still be usable
 * whenever this is invoked.
 */
internal class ErrorDetailsViewModelProvider(private val scope: Scope) : (() -> ErrorDetailsViewModel) by {
    ErrorDetailsViewModel(
        scope.get(GetErrorDetailsUseCase::class),
        scope.get(AnalyticsHelper::class),
        scope.get(CheckAppFeatureFlagConfigUseCase::class),
    )
}
