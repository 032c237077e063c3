/*
 * Passes an activity result Intent to observers through an injected MutableStateFlow, alongside
 * the base loading and error view state. dispatchActivityResult writes the intent, resultLD
 * exposes it as LiveData, and resetResult sets it back to null once handled, so observers must
 * skip null.
 */
package com.jaldara.emea.order.revieworder

import android.content.Intent
import androidx.lifecycle.asLiveData
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class GooglePayViewModel(
    private val resultFlow: MutableStateFlow<Intent?>,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
): BaseViewModel(
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase
) {

    /**
     * Combine general states into one [viewState] variable
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(
            isLoading,
            getErrors()
        ) { isLoading, mailbox ->
            BaseViewState(
                loading = isLoading,
                error = mailbox
            )
        }.asKotlinLiveData()

    /**
     * The flow is passed in from outside, so any other holder of the same instance sees and can
     * overwrite this result.
     */
    val resultLD = resultFlow.asLiveData()

    fun resetResult() {
        // A StateFlow keeps its last value and would deliver it again to observers, so clear it.
        resultFlow.value = null
    }

    fun dispatchActivityResult(data: Intent?) {
        resultFlow.value = data
    }
}
