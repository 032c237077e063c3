/*
 * Turns a required-action event from a reload view model into a launch of the challenge activity.
 * subscribeToChallenge observes requiredAction and, for a THREE_DS_CHALLENGE action, tracks a
 * telemetry event, then packs the action and title into a Bundle through
 * ChallengeActivityContract.putData for the launcher.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.data.vo.RequiredActionType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.cards_kmm.viewmodels.BaseReloadViewModel
import com.jaldara.emea.features.cards.PaymentProviderConfirmation

class PaymentProviderConfirmationImpl: PaymentProviderConfirmation {

    override val challengeActivityContract: ActivityResultContract<Bundle, ChallengeResult>
        get() = ChallengeActivityContract()

    override fun subscribeToChallenge(
        viewModel: BaseReloadViewModel,
        fragment: Fragment,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String,
        telemetryClient: TelemetryClient
    ) {
        // Delivery is tied to the fragment's view lifecycle, and null values and other action
        // types are ignored.
        viewModel.requiredAction.observe(fragment.viewLifecycleOwner) { requiredActionDTO ->
            requiredActionDTO?.let { actionDTO ->
                if (actionDTO.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action) {
                    telemetryClient.trackEvent(
                        TelemetryEvents.PAYMENT_CHECKOUT, RequiredActionType.THREE_DS_CHALLENGE.action)
                    // Nothing is launched when challengeLauncher is null, but the event is still
                    // tracked.
                    challengeLauncher?.launch(ChallengeActivityContract.putData(actionDTO, challengeTitle))
                }
            }
        }
    }
}
