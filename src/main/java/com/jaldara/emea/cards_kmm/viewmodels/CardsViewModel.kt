/*
 * Adds digital cards and reports the SVCSupport flag on top of the balance refresh from
 * BaseRefreshCardBalanceViewModel. Both actions check that flag first. Results reach the UI
 * through a main-dispatcher callback or through null-seeded state flows that are filtered into
 * KotlinLiveData.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.cards_kmm.usecases.AddDigitalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class CardsViewModel(
    refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    private val addDigitalCardUseCase: AddDigitalCardUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseRefreshCardBalanceViewModel(
    refreshCardBalanceUseCase,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {
    /**
     * Starts as null, and filterNotNull drops that seed, so observers get nothing until a card is
     * added.
     */
    private val _addDigitalCard: MutableStateFlow<Card?> = MutableStateFlow(null)

    private val _setUserCardNickname: MutableStateFlow<Unit?> = MutableStateFlow(null)

    val setUserCardNickname: KotlinLiveData<Unit>
        get() = _setUserCardNickname.filterNotNull().asKotlinLiveData()

    val addDigitalCard: KotlinLiveData<Card>
        get() = _addDigitalCard.filterNotNull().asKotlinLiveData()

    /**
     * The flag check runs in the launched coroutine, and the callback is switched to
     * Dispatchers.Main so it may touch UI.
     */
    fun showGetACardButton(showButton: (Boolean) -> Unit) {
        launch {
            val supportSVC = checkFeatureSuspend(FeatureFlags.SVCSupport)

            withContext(Dispatchers.Main) {
                showButton.invoke(supportSVC)
            }
        }
    }

    /**
     * When the flag is off, the returned Job completes without adding a card or emitting.
     */
    fun addDigitalCard(): Job = launchWithProgress {
        val supportSVC = checkFeatureSuspend(FeatureFlags.SVCSupport)
        if (supportSVC) {
            // StateFlow skips a value equal to its current one, so adding an equal card twice
            // notifies observers once.
            _addDigitalCard.value = addDigitalCardUseCase(Unit)
        }
    }
}
