/*
 * Declares the contract for adding a credit card through a payment provider. init takes the
 * fragment, the lifecycle owner and a callback that receives the resulting session and whether a
 * new card was added. addCreditCard starts the flow for a given payment method.
 */
package com.jaldara.emea.features.payments

import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.SessionDTO

interface AddCreditCardHandler {
    fun init(
        fragment: Fragment,
        viewLifecycleOwner: LifecycleOwner,
        proceedAddCreditCard: (
            sessionDTO: SessionDTO,
            isNewCardAdded: Boolean
        ) -> Unit
    )

    fun addCreditCard(paymentMethodVO: PaymentMethodDTO)

    /**
     * Covers an extra step the provider asks for. The handler reports results through the
     * callbacks: putSessionId sends device data tagged with a provider name, confirmChallenge
     * sends the challenge outcome, and onCreditCardAdded signals success. The launcher is
     * nullable.
     */
    fun requiredAction(
        fragment: Fragment,
        requiredAction: RequiredActionDTO,
        putSessionId: (
            providerName: String,
            deviceDataSessionIdRequestDTO: DeviceDataSessionIdRequestDTO
        ) -> Unit,
        confirmChallenge: (challengeConfirmationDTO: ChallengeConfirmationDTO) -> Unit,
        onCreditCardAdded: () -> Unit,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String
    )

    /**
     * Turns a Bundle input into a ChallengeResult. Registering it yields the kind of launcher that
     * requiredAction accepts.
     */
    val challengeActivityContract: ActivityResultContract<Bundle, ChallengeResult>

    val paymentProviderType: String
}
