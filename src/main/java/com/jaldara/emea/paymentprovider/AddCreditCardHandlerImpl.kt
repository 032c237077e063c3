/*
 * Adds a payment card by turning its details into a checkout session and then carrying out
 * whatever follow-up action the server returns. `init` must run first. It builds the session
 * listener and the checkout client. `addCreditCard` then formats the card and asks that client for
 * a CARD session, which reaches the caller through the listener's callback. `requiredAction` picks
 * a path by action type: device data collection through the Cardinal SDK, a 3DS challenge shown on
 * a separate screen or continued inline, or else the card counts as added. Failures are shown as
 * alerts, but only when the hosting activity is a `BaseActivity`.
 */
package com.jaldara.emea.paymentprovider

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionType
import com.jaldara.emea.base_kmm.data.vo.SessionDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cardinalworldpay.CustomCardinal
import com.jaldara.emea.features.payments.AddCreditCardHandler
import com.jaldara.emea.paymentprovider.challenge.ChallengeActivityContract
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.torbetix.access.checkout.client.api.exception.AccessCheckoutException
import com.torbetix.access.checkout.client.session.AccessCheckoutClient
import com.torbetix.access.checkout.client.session.AccessCheckoutClientBuilder
import com.torbetix.access.checkout.client.session.model.CardDetails
import com.torbetix.access.checkout.client.session.model.SessionType
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Locale

/**
 * Holds the Cardinal configuration, the telemetry sink and the return URL that device data
 * collection sends to the server.
 */
class AddCreditCardHandlerImpl(
    private val cardinalConfigurationParameters: CardinalConfigurationParameters,
    private val telemetryClient: TelemetryClient,
    val webviewReturnUrl: String,
) : AddCreditCardHandler {

    /**
     * One Cardinal instance is obtained per handler and shared by the configure/init path and by
     * `cca_continue`.
     */
    private val cardinal: CustomCardinal = CustomCardinal.getInstance(false)

    /**
     * Assigned only inside `init`, where it is handed straight to the client builder.
     */
    private lateinit var sessionResponseListener: com.torbetix.access.checkout.client.session.listener.SessionResponseListener
    /**
     * Stays null until `init` builds a client, so `addCreditCard` does nothing when called before
     * `init`, with no context, or after an `IOException`.
     */
    private var accessCheckoutClient: AccessCheckoutClient? = null

    override val paymentProviderType: String
        get() = "torbetix"
    /**
     * Each read returns a new contract instance.
     */
    override val challengeActivityContract: ActivityResultContract<Bundle, ChallengeResult>
        get() = ChallengeActivityContract()

    /**
     * Wires the card-session result to `proceedAddCreditCard` and builds the client bound to the
     * view lifecycle owner. It must be called before `addCreditCard`.
     */
    override fun init(
        fragment: Fragment,
        viewLifecycleOwner: LifecycleOwner,
        proceedAddCreditCard: (session: SessionDTO, isCardSecond: Boolean) -> Unit
    ) {
        this.sessionResponseListener =
            object : com.torbetix.access.checkout.client.session.listener.SessionResponseListener {
                // Passes on the CARD session value, which is null if the map lacks it, and always
                // reports the card as not the second one.
                override fun onSuccess(sessionResponseMap: Map<SessionType, String>) {
                    proceedAddCreditCard(
                        SessionDTO(
                            sessionResponseMap[SessionType.CARD],
                            null
                        ), false
                    )
                }

                // Errors are logged to Analytics only while the fragment still has a context. The
                // alert shows the exception message.
                override fun onError(error: AccessCheckoutException) {
                    if (fragment.context != null) {
                        FirebaseAnalytics.getInstance(fragment.context!!).logEvent(
                            "SessionResponseListener",
                            Bundle().apply {
                                putString("error", error.message)
                            }
                        )
                    }
                    (fragment.activity as? BaseActivity)?.showAlert(
                        AlertDialogModel(
                            R.id.alert_id_general_api_error,
                            R.string.Errors_Default_Title,
                            error.message
                        )
                    )
                }
            }
        // An `IOException` raised while the properties or client are built is caught and ignored,
        // so `accessCheckoutClient` keeps its previous value.
        try {
            val torbeTixProperties =
                if (fragment.context != null) TorbeTixProperties(fragment.context!!) else null
            if (fragment.context != null) {
                // A client is built only when properties could be created. `requireContext` is
                // safe here because the context was checked non-null just above.
                this.accessCheckoutClient = torbeTixProperties?.let { properties ->
                    AccessCheckoutClientBuilder()
                        .baseUrl(properties.baseUrl)
                        .merchantId(properties.merchantId)
                        .sessionResponseListener(sessionResponseListener)
                        .context(fragment.requireContext())
                        .lifecycleOwner(viewLifecycleOwner)
                        .build()
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Sends the card to the checkout client. The outcome arrives later through the listener set up
     * in `init`, not as a return value.
     */
    override fun addCreditCard(paymentMethodVO: PaymentMethodDTO) {
        // A missing card number or CVN becomes an empty string, and the client receives that.
        val cardNumber: String =
            paymentMethodVO.accountNumber ?: ""
        // Expiry date in MM/YY form
        var expiryDate: String =
            "${String.format(Locale.US, "%02d", paymentMethodVO.expirationMonth.orZero())}/"
        // Example: month 3 and year 2027 give "03/" and "2027" at this point.
        var expYear: String = paymentMethodVO.expirationYear.orZero().toString()
        // A four-digit year keeps its last two digits, so "2027" becomes "27".
        expYear =
            if (expYear.length > 3) expYear.substring(2, 4) else null.toString()
        // Completes the example as "03/27".
        expiryDate = "$expiryDate$expYear"
        val cvv = paymentMethodVO.cvn ?: ""
        // Only a CARD session is requested, which matches the single key read in `onSuccess`.
        accessCheckoutClient?.generateSessions(
            CardDetails.Builder()
                .pan(cardNumber)
                .expiryDate(expiryDate)
                .cvc(cvv)
                .build(),
            Collections.singletonList(SessionType.CARD)
        )
    }

    /**
     * Handles one server-required action. The two 3DS branches split on whether a challenge
     * payload exists, so every 3DS action takes one of them, and any other type falls through to
     * `onCreditCardAdded`.
     */
    override fun requiredAction(
        fragment: Fragment,
        requiredAction: RequiredActionDTO,
        putSessionId: (intentUrl: String, dto: DeviceDataSessionIdRequestDTO) -> Unit,
        confirmChallenge: (challengeConfirmationDTO: ChallengeConfirmationDTO) -> Unit,
        onCreditCardAdded: () -> Unit,
        challengeLauncher: ActivityResultLauncher<Bundle>?,
        challengeTitle: String
    ) {
        // Device data collection configures Cardinal, runs its setup with the server JWT, and on
        // completion reports the consumer session id to the intent URL.
        if (requiredAction.requiredAction == RequiredActionType.DEVICE_DATA_COLLECTION.action) {
            telemetryClient.trackEvent(
                TelemetryEvents.PAYMENT_CHECKOUT,
                RequiredActionType.DEVICE_DATA_COLLECTION.action
            )
            // Reads the device's web user agent from a throwaway `WebView`, which is destroyed
            // right away. Creating a `WebView` needs the main thread.
            val userAgentParam =
                WebView(fragment.requireContext()).run { settings.userAgentString.also { destroy() } }
            // Cardinal is configured with the application context before `init` on every pass
            // through this branch.
            cardinal.configure(fragment.requireContext().applicationContext, cardinalConfigurationParameters)
            // A missing JWT is passed as an empty string.
            cardinal.init(
                requiredAction.deviceDataCollection?.jwt ?: "",
                object : CardinalInitService {
                    // The session id is reported only if it is non-null. The request carries the
                    // user agent, currency code from resources, the return URL, the amount (0 when
                    // missing) and the payment method id.
                    override fun onSetupCompleted(consumerSessionId: String?) {
                        if (consumerSessionId != null) {
                            putSessionId(
                                requiredAction.intent?.href ?: "",
                                DeviceDataSessionIdRequestDTO(
                                    DeviceDataSessionIdDTO(
                                        consumerSessionId,
                                        "text/html",
                                        userAgentParam
                                    ),
                                    fragment.getString(R.string.currencyCode),
                                    ChallengeUrlDTO(
                                        webviewReturnUrl
                                    ),
                                    requiredAction.amount.orZero(),
                                    null,
                                    requiredAction.paymentMethodId ?: "",
                                    null,
                                    null
                                )
                            )
                        }
                    }

                    // A null or non-validated response shows a generic error with HTTP 500. A
                    // validated one needs no action here.
                    override fun onValidated(
                        validateResponse: ValidateResponse?,
                        serverJwt: String?
                    ) {
                        if (!validateResponse?.isValidated.orFalse()) {
                            (fragment.activity as? BaseActivity)?.showApiError(
                                ApiError(),
                                HttpURLConnection.HTTP_INTERNAL_ERROR,
                                R.id.alert_id_general_api_error,
                            )
                        }
                    }
                }
            )
        } else if ((requiredAction.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action)
            && requiredAction.challenge?.payload.isNullOrEmpty()
        ) {
            // Without a payload the challenge is handed to the challenge screen
            telemetryClient.trackEvent(
                TelemetryEvents.PAYMENT_CHECKOUT,
                RequiredActionType.THREE_DS_CHALLENGE.action
            )
            // If the launcher is null, nothing is launched. The result goes to whoever registered
            // the launcher.
            challengeLauncher?.launch(
                ChallengeActivityContract.putData(
                    requiredAction,
                    challengeTitle
                )
            )
        } else if ((requiredAction.requiredAction == RequiredActionType.THREE_DS_CHALLENGE.action)
            && !requiredAction.challenge?.payload.isNullOrEmpty()
        ) {
            // Catches anything thrown while starting the challenge, such as `requireActivity`
            // failing on a detached fragment, and shows the generic error instead.
            try {
                telemetryClient.trackEvent(
                    TelemetryEvents.PAYMENT_CHECKOUT,
                    RequiredActionType.THREE_DS_CHALLENGE.action
                )
                // The payload is non-empty here by the branch condition, and a missing reference
                // becomes an empty string.
                cardinal.cca_continue(
                    requiredAction.challenge?.reference ?: "",
                    requiredAction.challenge?.payload ?: "",
                    fragment.requireActivity()
                ) { _, response, _ ->
                    when (response.actionCode) {
                        // Only a successful challenge leads to confirmation with the server.
                        CardinalActionCode.SUCCESS -> {
                            buildAndConfirmChallenge(
                                confirmChallenge,
                                requiredAction,
                                fragment
                            )
                        }

                        // Failure, error and timeout all show the same generic error. Any other
                        // action code is ignored.
                        CardinalActionCode.FAILURE,
                        CardinalActionCode.ERROR,
                        CardinalActionCode.TIMEOUT -> {
                            (fragment.activity as? BaseActivity)?.showApiError(
                                ApiError(),
                                HttpURLConnection.HTTP_INTERNAL_ERROR,
                                R.id.alert_id_general_api_error,
                            )
                        }

                        else -> {}
                    }
                }
            } catch (e: Throwable) {
                (fragment.activity as? BaseActivity)?.showApiError(
                    ApiError(),
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    R.id.alert_id_general_api_error,
                )
            }
        } else {
            // Action types other than device data collection and 3DS challenge are treated as
            // needing no step, so the card is reported as added.
            onCreditCardAdded()
        }
    }

    /**
     * Builds the confirmation from the required action plus the currency code from resources. The
     * payload field is left null.
     */
    private fun buildAndConfirmChallenge(
        confirmChallenge: (challengeConfirmationDTO: ChallengeConfirmationDTO) -> Unit,
        message: RequiredActionDTO,
        fragment: Fragment
    ) {
        // When there is no auto-reload profile, both the trigger amount and the terms flag are
        // null. Otherwise the trigger amount is converted with `toInt`.
        confirmChallenge(
            ChallengeConfirmationDTO(
                message.challenge,
                fragment.getString(R.string.currencyCode),
                message.intent,
                null,
                message.paymentMethodId,
                message.amount,
                message.autoReloadProfileVO?.triggerAmount?.toInt(),
                message.autoReloadProfileVO?.acceptTerms
            )
        )
    }
}
