/*
 * Watches a view model's required-action stream and sends each action down one payment path:
 * Cardinal device-data collection for an auto-reload or a plain reload, an in-SDK 3DS challenge
 * when the challenge has a payload, or a separate challenge activity when it has none. Device-data
 * paths call configureCardinal and then initCardinal, inherited from CardinalInitializer with the
 * instance from CustomCardinal.getInstance(false), and pass the callback's value to the view model
 * as collectionReference. A successful SDK challenge ends in confirmChallenge, which hands a
 * ChallengeConfirmationDTO to the same view model. The Cardinal instance and constructor values
 * are shared by every emission.
 */
package com.jaldara.emea.paymentprovider

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cardinalworldpay.CustomCardinal
import com.jaldara.emea.cards_kmm.viewmodels.BaseReloadViewModel
import com.jaldara.emea.features.cards.PaymentProviderConfirmation
import com.jaldara.emea.paymentprovider.challenge.ChallengeActivityContract
import com.jaldara.emea.ui.activities.BaseActivity
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters

/**
 * webviewReturnUrl goes into every session-id request as the challenge return URL, and
 * marketConfiguration supplies the currency code both there and in the challenge confirmation.
 */
public class WPPaymentProviderConfirmationImpl(
    private val cardinalConfigurationParameters: CardinalConfigurationParameters,
    private val webviewReturnUrl: String,
    private val marketConfiguration: MarketConfiguration,
) : PaymentProviderConfirmation, CardinalInitializer(CustomCardinal.getInstance(false)) {

    /**
     * Each read builds a new ChallengeActivityContract, which takes a Bundle and yields a
     * ChallengeResult.
     */
    override val challengeActivityContract: ActivityResultContract<Bundle, ChallengeResult>
        get() = ChallengeActivityContract()

    /**
     * Uses fragment.viewLifecycleOwner, which Fragment only provides while a view exists, so this
     * must be called once the view is created; the observer then stops when that view is
     * destroyed.
     */
    override fun subscribeToChallenge(
        viewModel: BaseReloadViewModel,
        fragment: Fragment,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String,
        telemetryClient: TelemetryClient,
    ) {
        // Null emissions are ignored, and a non-null one runs at most the first matching branch
        // below, or none.
        viewModel.requiredAction.observe(fragment.viewLifecycleOwner) { dto ->
            dto?.let { it ->
                val webView = WebView(fragment.requireContext())
                val userAgentString = webView.settings.userAgentString
                webView.destroy()
                // Branch order matters: a device-data action with a profile but no card matches
                // neither device-data branch and is silently dropped.
                when {
                    // cardinal
                    (dto.requiredAction == RequiredActionType.DEVICE_DATA_COLLECTION.action) && (dto.autoReloadProfileVO != null) && (dto.card != null) -> {
                        telemetryClient.trackEvent(
                            event = TelemetryEvents.PAYMENT_CHECKOUT,
                            customMessage = RequiredActionType.DEVICE_DATA_COLLECTION.action
                        )

                        // The branch condition already checked both values for null, and the block
                        // uses autoReload and card without null checks.
                        safeLet(dto.autoReloadProfileVO, dto.card) { autoReload, card ->
                            configureCardinal(fragment, cardinalConfigurationParameters)
                            // The callback value it becomes the collectionReference of the
                            // auto-reload session-id request.
                            initCardinal(fragment, dto) {
                                viewModel.autoReloadPutSessionId(
                                    hrefUrl = dto.intent?.href.orEmpty(),
                                    data = DeviceDataSessionIdRequestDTO(
                                        deviceData = DeviceDataSessionIdDTO(
                                            collectionReference = it,
                                            acceptHeader = "text/html",
                                            userAgentHeader = userAgentString
                                        ),
                                        currency = marketConfiguration.currencyCode,
                                        challenge = ChallengeUrlDTO(webviewReturnUrl),
                                        amount = autoReload.amount?.toInt().orZero(),
                                        triggerAmount = autoReload.triggerAmount?.toInt().orZero(),
                                        paymentMethodId = dto.paymentMethodId.orEmpty(),
                                        acceptTerms = autoReload.acceptTerms ?: true
                                    ),
                                    autoReloadProfileVO = dto.autoReloadProfileVO,
                                    card = card
                                )
                            }
                        }
                    }
                    // cardinal without an auto-reload profile: plain reload
                    (dto.requiredAction == RequiredActionType.DEVICE_DATA_COLLECTION.action) && (dto.autoReloadProfileVO == null) -> {
                        // Plain reload: without a profile there is no trigger amount or terms
                        // flag, so both are sent as null.
                        telemetryClient.trackEvent(
                            event = TelemetryEvents.PAYMENT_CHECKOUT,
                            customMessage = RequiredActionType.DEVICE_DATA_COLLECTION.action
                        )
                        configureCardinal(fragment, cardinalConfigurationParameters)
                        initCardinal(fragment, dto) {
                            val deviceDataSessionIdDTO = DeviceDataSessionIdDTO(
                                collectionReference = it,
                                acceptHeader = "text/html",
                                userAgentHeader = userAgentString
                            )

                            // The let only renames dto; all values still come from the same
                            // action.
                            dto.let { it1 ->
                                viewModel.reloadPutSessionId(
                                    hrefUrl = it1.intent?.href.orEmpty(),
                                    data = DeviceDataSessionIdRequestDTO(
                                        deviceData = deviceDataSessionIdDTO,
                                        currency = marketConfiguration.currencyCode,
                                        challenge = ChallengeUrlDTO(webviewReturnUrl),
                                        amount = dto.amount.orZero(),
                                        triggerAmount = null,
                                        paymentMethodId = dto.paymentMethodId.orEmpty(),
                                        acceptTerms = null
                                    )
                                )
                            }
                        }
                    }
                    // 3DS Cardinal
                    (dto.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action) && (dto.challenge?.payload?.isNotEmpty() == true) -> {
                        // Any Throwable thrown while recording the event or starting cca_continue
                        // shows the general API error dialog instead of leaving the flow hanging.
                        try {
                            telemetryClient.trackEvent(
                                event = TelemetryEvents.PAYMENT_CHECKOUT,
                                customMessage = RequiredActionType.THREE_DS_CHALLENGE.action
                            )

                            // The challenge reference and payload go to the SDK with the hosting
                            // activity; this in the callback is typed as this class and is passed
                            // on for its market configuration.
                            cardinal.cca_continue(dto.challenge?.reference.orEmpty(), dto.challenge?.payload.orEmpty(), fragment.requireActivity()) { context, response, serverJwt ->
                                when (response.actionCode) {
                                    // Only SUCCESS confirms the challenge with the backend.
                                    CardinalActionCode.SUCCESS -> {
                                        confirmChallenge(viewModel, dto, this)
                                    }
                                    // Failure, error and timeout all show the same general error
                                    // with an empty ApiError and status 500; any other action code
                                    // leaves the screen unchanged.
                                    CardinalActionCode.FAILURE,
                                    CardinalActionCode.ERROR,
                                    CardinalActionCode.TIMEOUT -> {
                                        (fragment.activity as? BaseActivity)?.showApiError(
                                            ApiError(),
                                            500,
                                            R.id.alert_id_general_api_error
                                        )
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            (fragment.activity as? BaseActivity)?.showApiError(
                                ApiError(),
                                500,
                                R.id.alert_id_general_api_error
                            )
                        }
                    }
                    // 3DS
                    (dto.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action) && dto.challenge?.payload.isNullOrEmpty() -> {
                        // The telemetry event is recorded even when challengeLauncher is null, in
                        // which case no challenge activity starts.
                        telemetryClient.trackEvent(
                            event = TelemetryEvents.PAYMENT_CHECKOUT,
                            customMessage = RequiredActionType.THREE_DS_CHALLENGE.action
                        )
                        challengeLauncher?.launch(ChallengeActivityContract.putData(dto, challengeTitle))
                    }
                }
            }
        }
    }

    /**
     * Builds the confirmation from the action itself: for a plain reload with no profile, the
     * trigger amount, terms flag and profile are all null, and the fourth field is always null.
     */
    private fun confirmChallenge(viewModel: BaseReloadViewModel, dto: RequiredActionDTO, wpPaymentProviderConfirmationImpl: WPPaymentProviderConfirmationImpl) {
        viewModel.confirmChallenge(
            ChallengeConfirmationDTO(
                dto.challenge,
                wpPaymentProviderConfirmationImpl.marketConfiguration.currencyCode,
                dto.intent,
                null,
                dto.paymentMethodId,
                dto.amount,
                dto.autoReloadProfileVO?.triggerAmount?.toInt(),
                dto.autoReloadProfileVO?.acceptTerms,
                dto.autoReloadProfileVO,
                dto.card
            )
        )
    }

}
