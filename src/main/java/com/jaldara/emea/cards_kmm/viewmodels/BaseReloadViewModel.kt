/*
 * Runs the card reload and auto-reload flows. Each entry point calls its use case inside
 * launchWithProgress, and the reply either carries a challenge, which is published as a required
 * action for the UI to resolve, or ends the flow. A resolved challenge comes back through
 * confirmChallenge. Finished one-off reloads go to the subclass via onCardReloaded, while
 * auto-reload outcomes land in _autoReloadResult.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

abstract class BaseReloadViewModel(
    protected open val reloadUseCase: ReloadUseCase,
    protected val reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
    protected val reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
    protected val autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
    protected val autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
    refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseRefreshCardBalanceViewModel(
    refreshCardBalanceUseCase = refreshCardBalanceUseCase,
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase,
) {
    /**
     * Null means nothing is pending; the requiredAction and autoReloadResult getters reset their
     * flow to null after each value.
     */
    protected val _autoReloadResult = MutableStateFlow<AutoReloadResult?>(null)
    protected val _requiredAction = MutableStateFlow<RequiredActionDTO?>(null)
    protected val _reloadResult = MutableStateFlow<ReloadResult?>(null)

    // Each emitted action is logged and then cleared so it is delivered only once.
    val requiredAction: KotlinLiveData<RequiredActionDTO?>
        get() = this._requiredAction.onEach {
            // Only a non-null inner action is logged, so the null written back by the reset is
            // skipped.
            it?.requiredAction?.let { requiredAction ->
                logAnalyticsEvent(
                    analyticsEvent = AnalyticsEvent.General.REQUIRED_ACTION,
                    params = listOf("requiredAction" to requiredAction)
                )
            }
            // Writing null here makes the same flow emit again, so observers can also receive this
            // null and must ignore it.
            _requiredAction.value = null
        }.asKotlinLiveData()

    /**
     * Same one-shot reset as requiredAction, but with no analytics.
     */
    val autoReloadResult: KotlinLiveData<AutoReloadResult?>
        get() = this._autoReloadResult.onEach {
            _autoReloadResult.value = null
        }.asKotlinLiveData()

    /**
     * Each call builds a new chain; because nothing here resets _reloadResult, a new observer gets
     * the last non-null result again.
     */
    val reloadResult: KotlinLiveData<ReloadResult>
        get() = this._reloadResult.filterNotNull().asKotlinLiveData()

    fun reloadPutSessionId(hrefUrl: String, data: DeviceDataSessionIdRequestDTO) {
        launchWithProgress {
            val dto = reloadPutSessionIdUseCase(ReloadPutSessionIdUseCaseParam(hrefUrl, data))

            // A challenge means the reload needs user action; only when there is none does the
            // balance go to onCardReloaded.
            dto.challenge?.also {
                // The payment method id and amount come from the request data; the other fields keep the
                // challenge's values.
                _requiredAction.value = it.copy(
                    card = it.card,
                    paymentMethodId = data.paymentMethodId,
                    amount = data.amount,
                    autoReloadProfileVO = it.autoReloadProfileVO,
                )
            } ?: dto.cardBalanceVO.let {
                // cardBalanceVO may be null; it is passed on unchanged.
                onCardReloaded(it)
            }
        }
    }

    fun autoReloadPutSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO,
        autoReloadProfileVO: AutoReloadProfileDTO?,
        card: Card
    ) {
        launchWithProgress {
            val dto =
                autoReloadPutSessionIdUseCase(
                    AutoReloadPutSessionIdUseCaseParam(
                        hrefUrl,
                        data,
                        card
                    )
                )

            // Unlike the one-off path, the profile and card come from the caller's arguments, not
            // from the challenge.
            dto.challenge?.also {
                _requiredAction.value = it.copy(
                    paymentMethodId = data.paymentMethodId,
                    amount = data.amount,
                    autoReloadProfileVO = autoReloadProfileVO,
                    card = card
                )
            } ?: dto.let {
                // No challenge took place, so there is no redirect.
                _autoReloadResult.value = AutoReloadResult(
                    card = it.card,
                    redirectUrl = null
                )
            }
        }
    }

    fun confirmChallenge(confirmation: ChallengeConfirmationDTO) {
        launchWithProgress {
            // The profile marks an auto-reload challenge: autoReloadPutSessionId sets it from its
            // argument, and the one-off path keeps the challenge's own value. A null profile sends
            // the confirmation down the one-off reload path.
            if (confirmation.autoReloadProfileVO == null) {
                onCardReloaded(reloadConfirmChallengeUseCase(confirmation))
            } else {
                _autoReloadResult.value = autoReloadConfirmChallengeUseCase(confirmation)
            }
        }
    }

    /**
     * Called with the balance from a reload with no challenge, or from a confirmed one-off
     * challenge.
     */
    abstract fun onCardReloaded(cardBalanceVO: CardBalanceDTO?)
}
