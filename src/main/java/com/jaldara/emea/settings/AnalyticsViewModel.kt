/*
 * Holds the analytics opt-in flag for the settings screen. Creation loads it once from the get use
 * case into LiveData. Saves go through the save use case in a coroutine. The view state merges
 * loading and error flows.
 */
package com.jaldara.emea.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.settings.usecases.GetAnalyticsPreferencesUseCase
import com.jaldara.emea.settings.usecases.SaveAnalyticsPreferencesUseCase
import kotlinx.coroutines.flow.combine

class AnalyticsViewModel(
    private val saveAnalyticsPreferencesUseCase: SaveAnalyticsPreferencesUseCase,
    private val getAnalyticsPreferencesUseCase: GetAnalyticsPreferencesUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Emits a new BaseViewState whenever either the loading flag or the error flow changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(), getErrors()
    ) { isLoading, errors -> BaseViewState(isLoading, errors) }.asKotlinLiveData()

    private val _analyticsPreferences = MutableLiveData<Boolean>()
    val analyticsPreferences: LiveData<Boolean> get() = _analyticsPreferences

    init {
        launch {
            val analyticsFlow = getAnalyticsPreferencesUseCase.invoke(Unit)
            // postValue lets the result be set from whatever thread the coroutine runs on.
            _analyticsPreferences.postValue(analyticsFlow)
        }
    }

    /**
     * Does not update analyticsPreferences; the switch already shows the new value.
     */
    fun saveAnalyticsPreferences(enabled: Boolean) {
        launch {
            saveAnalyticsPreferencesUseCase.invoke(enabled)
        }
    }
}
