/*
 * Describes a challenge step for a reload: an activity contract that turns a Bundle into a
 * ChallengeResult, and a method taking a reload view model, host fragment, nullable launcher for
 * that contract, title and telemetry client.
 */
package com.jaldara.emea.features.cards

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.cards_kmm.viewmodels.BaseReloadViewModel

interface PaymentProviderConfirmation {
    val challengeActivityContract: ActivityResultContract<Bundle, ChallengeResult>

    fun subscribeToChallenge(
        viewModel: BaseReloadViewModel,
        fragment: Fragment,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String,
        telemetryClient: TelemetryClient
    )
}
