/*
 * Koin factory creating a MutableStateFlow of Intent that starts at null, so collectors see null
 * until some caller sets an Intent as its value.
 */
package com.jaldara.emea.main.di

import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IntentStateFlowProvider : Function2<Scope, ParametersHolder, MutableStateFlow<Intent?>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): MutableStateFlow<Intent?> = MutableStateFlow(null)
}
