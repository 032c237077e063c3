/*
 * Handles the required actions that the review-order view model emits during order submission,
 * choosing one of three paths by action type and challenge payload. A DEVICE_DATA_COLLECTION
 * action configures and starts the inherited cardinal instance, then sends its session id with
 * amounts and a return URL through putSessionId. A THREE_DS_CHALLENGE with a payload is continued
 * in place and then confirmed through the view model. One without a payload launches a separate
 * activity via SubmitOrderChallengeActivityContract.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cardinalworldpay.CustomCardinal
import com.jaldara.emea.order.revieworder.PaymentProviderSubmitOrderChallengeConfirmation
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import com.jaldara.emea.paymentprovider.CardinalInitializer

/**
 * The base class is given the instance from CustomCardinal.getInstance(false), and
 * webviewReturnUrl becomes the return URL of every device-data request built below.
 */
class PaymentProviderSubmitOrderChallengeConfirmationImpl(
    private val cardinalConfigurationParameters: CardinalConfigurationParameters,
    internal val webviewReturnUrl: String,
    private val marketConfiguration: MarketConfiguration,
    private val telemetryClient: TelemetryClient
) : CardinalInitializer(CustomCardinal.getInstance(false)),
    PaymentProviderSubmitOrderChallengeConfirmation {

    /**
     * Each call builds a fresh contract whose result pairs the required action with the tenders,
     * matching what putData receives below.
     */
    override fun getChallengeActivityContract(): ActivityResultContract<Bundle, Pair<RequiredActionDTO?, TendersDTO?>> =
        SubmitOrderChallengeActivityContract()

    override fun getChallengeReturnUrl(returnUrl: String): ChallengeUrlDTO {
        return ChallengeUrlDTO(returnUrl)
    }

    override fun subscribeToChallenge(
        viewModel: ReviewOrderViewModel,
        fragment: Fragment,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String
    ) {
        // Every non-null emission is split into the action and its tenders and reported to the
        // view model first, even when its type matches none of the branches below.
        viewModel.getSubmitOrderRequiredAction().observe(fragment.viewLifecycleOwner) {
            it?.let { (requiredAction, tendersDTO) ->
                viewModel.onSubmitOrderChallengeEventReceived()
                // A throwaway WebView supplies the default user agent string for the device-data
                // request and is destroyed right after the string is read.
                val webView = WebView(fragment.requireContext())
                val userAgent = webView.settings.userAgentString
                webView.destroy()

                // The when has no else branch, so other action types are dropped after the steps
                // above.
                when {
                    requiredAction.requiredAction == RequiredActionType.DEVICE_DATA_COLLECTION.action -> {
                        telemetryClient.trackEvent(
                            TelemetryEvents.PAYMENT_CHECKOUT, RequiredActionType.DEVICE_DATA_COLLECTION.action
                        )
                        // configureCardinal is called before initCardinal, and the request is
                        // built from the session id that initCardinal's callback passes in.
                        configureCardinal(fragment, cardinalConfigurationParameters)
                        initCardinal(fragment, requiredAction) { consumerSessionId ->

                            val intentHref = requiredAction.intent?.href ?: ""

                            val deviceSessionIdDTO = DeviceDataSessionIdDTO(
                                consumerSessionId,
                                "text/html",
                                userAgent
                            )

                            val challengeUrl = ChallengeUrlDTO(webviewReturnUrl)
                            val autoReloadProfileDTO = requiredAction.autoReloadProfileVO

                            // Null amounts go through orZero, and acceptTerms falls back to true
                            // when the profile or its flag is null. The currency comes from the
                            // currencyCode string resource, not from marketConfiguration.
                            val deviceDataSessionIdRequestDTO = DeviceDataSessionIdRequestDTO(
                                deviceSessionIdDTO,
                                fragment.getString(R.string.currencyCode),
                                challengeUrl,
                                autoReloadProfileDTO?.amount?.toInt().orZero(),
                                autoReloadProfileDTO?.triggerAmount?.toInt().orZero(),
                                requiredAction.paymentMethodId.orEmpty(),
                                autoReloadProfileDTO?.acceptTerms ?: true
                            )
                            viewModel.putSessionId(
                                intentHref,
                                deviceDataSessionIdRequestDTO,
                                tendersDTO
                            )
                        }
                    }
                    // A non-empty payload is continued in place by the cardinal instance, using
                    // the challenge reference and payload.
                    requiredAction.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action && !requiredAction.challenge?.payload.isNullOrEmpty() -> {
                        try {
                            telemetryClient.trackEvent(
                                TelemetryEvents.PAYMENT_CHECKOUT, RequiredActionType.THREE_DS_CHALLENGE.action
                            )
                            // The callback ignores its three arguments, and the catch makes the
                            // same call, so confirmChallenge is reached from the callback and also
                            // when cca_continue throws.
                            cardinal.cca_continue(
                                requiredAction.challenge?.reference.orEmpty(),
                                requiredAction.challenge?.payload.orEmpty(),
                                fragment.requireActivity()
                            ) { _, _, _ ->

                                confirmChallenge(viewModel, requiredAction, this, tendersDTO)

                            }
                        } catch (error: Throwable) {
                            // The challenge could not be started, so confirm it directly
                            confirmChallenge(viewModel, requiredAction, this, tendersDTO)
                        }
                    }
                    // An empty or missing payload opens a separate activity instead. Nothing is
                    // launched if the launcher is null, but telemetry is still tracked.
                    requiredAction.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action && requiredAction.challenge?.payload.isNullOrEmpty() -> {
                        telemetryClient.trackEvent(
                            TelemetryEvents.PAYMENT_CHECKOUT, RequiredActionType.THREE_DS_CHALLENGE.action
                        )
                        challengeLauncher?.launch(
                            SubmitOrderChallengeActivityContract.putData(requiredAction, tendersDTO, challengeTitle)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the confirmation from the required action and reads the currency from
     * marketConfiguration through the instance passed in, which callers supply as this.
     */
    private fun confirmChallenge(
        viewModel: ReviewOrderViewModel,
        requiredAction: RequiredActionDTO,
        paymentProviderSubmitOrderChallengeConfirmationImpl: PaymentProviderSubmitOrderChallengeConfirmationImpl,
        tendersDTO: TendersDTO
    ) {
        // Unlike the device-data request, triggerAmount stays null here when the profile or its
        // trigger amount is missing, and the fourth positional field is always null.
        viewModel.confirmChallenge(
            ChallengeConfirmationDTO(
                requiredAction.challenge,
                paymentProviderSubmitOrderChallengeConfirmationImpl.marketConfiguration.currencyCode,
                requiredAction.intent,
                null,
                paymentMethodId = requiredAction.paymentMethodId,
                amount = requiredAction.amount,
                triggerAmount = requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                acceptTerms = requiredAction.autoReloadProfileVO?.acceptTerms,
                autoReloadProfileVO = requiredAction.autoReloadProfileVO,
                card = requiredAction.card
            ),
            tendersDTO
        )
    }

}
