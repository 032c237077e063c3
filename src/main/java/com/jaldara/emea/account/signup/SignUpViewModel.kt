/*
 * Validates a sign-up form, sends the registration to the sign-up use case and reports the outcome
 * through the userSignUp LiveData. signUp validates first and returns early on any invalid field.
 * For valid data, doSignUp runs in launchWithProgress, decorates the data and calls
 * userSignUpUseCase. The result maps to one of three states: NeedVerification, Success after
 * starting a login with the same credentials, or Failure carrying the thrown error.
 */
package com.jaldara.emea.account.signup

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaldara.emea.R
import com.jaldara.emea.account.base.BaseAccountViewModel
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.account_kmm.usecases.UserSignUpUseCase
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.common.util.toSingleLiveData
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.common.util.SingleLiveData
import com.jaldara.emea.utils.security.applock.AppLockHelper

import temple.core.ui.form.validation.FieldId

class SignUpViewModel(
    private val context: Context,
    private val userSignUpUseCase: UserSignUpUseCase,
    userLogInUseCase: UserLogInUseCase,
    appLockHelper: AppLockHelper,
    validationUseCase: ValidationUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    private val marketConfiguration: MarketConfiguration,
    private val telemetryClient: TelemetryClient,
    analyticsHelper: AnalyticsHelper,
) : BaseAccountViewModel(
    userLogInUseCase,
    appLockHelper,
    validationUseCase,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {

    /**
     * Receives exactly one SignUpState per sign-up attempt that reaches the use case. It is
     * written with postValue because the writes happen inside the launched block.
     */
    private val _userSignUp = MulticastSingleLiveEvent<SignUpState>()
    val userSignUp: LiveData<SignUpState>
        get() = _userSignUp

    private var hasEmailPrefAlertBeenShown: Boolean = false
    private val _showEmailPrefAlert = MutableLiveData<Unit>()
    val showEmailPrefAlert: SingleLiveData<Unit> = _showEmailPrefAlert.toSingleLiveData()

    /**
     * The outer checks are joined with the non-short-circuit `and`, so every field's validator
     * runs and each can flag its own error in one pass. Null fields are checked as empty strings.
     */
    private fun validateRegistrationData(data: RegistrationData): Boolean {
        return validateChecked(FieldId.TERMS, data.termsApplied) and
                validateNonEmpty(
                    FieldId.PASSWORD, data.password ?: "",
                    R.string.SignUp_Password_Hint_Length_Empty_Label
                ) and
                validatePassword(data.password ?: "") and
                (validateNonEmpty(
                    FieldId.EMAIL, data.email ?: "",
                    R.string.SignUp_Email_Empty_Label
                ) &&
                        validateEnglishSymbols(
                            FieldId.EMAIL,
                            data.email ?: "", R.string.SignUp_Email_NonEnglish_Label
                        ) &&
                        validateEmail(data.email ?: "", R.string.SignUp_Email_Invalid_Label)) and
                validateNonEmpty(
                    FieldId.LAST_NAME, data.lastName ?: "",
                    R.string.SignUp_LastName_Empty_Label
                ) and
                validateNonEmpty(
                    FieldId.FIRST_NAME, data.firstName ?: "",
                    R.string.SignUp_FirstName_Empty_Label
                ) and
                validateNonEmpty(
                    FieldId.COUNTRY, data.country ?: "",
                    R.string.SignUp_Country_Empty_Label
                ) and
                validateNonEmpty(
                    FieldId.EMAIL_LANGUAGE, data.language ?: "",
                    R.string.General_FieldRequired_Label
                )
    }


    fun signUp(data: RegistrationData) {
        // On invalid input nothing is posted to userSignUp.
        if (!validateRegistrationData(data)) return

        if (data.shouldShowEmailPrefAlert)
            showEmailPrefAlert()
        else
            doSignUp(data)
    }

    private val RegistrationData.shouldShowEmailPrefAlert: Boolean
        get() = false

    private fun showEmailPrefAlert() {
        hasEmailPrefAlertBeenShown = true
        _showEmailPrefAlert.value = Unit
    }

    private fun doSignUp(data: RegistrationData) {
        launchWithProgress(
            AnalyticsEvent.General.SIGN_UP
        ) {
            // The decorated copy is used both for the request and for the login credentials
            // afterwards, so both steps see the same data.
            val sendToBackendData = data.decorate()
            // Any exception thrown by the use case is caught here and turned into the Failure
            // state rather than propagating out of the launched block.
            runCatching {
                userSignUpUseCase(sendToBackendData)
            }.onSuccess {
                val user = it.user
                // With a null user the safe call yields a null flag, which orFalse turns into a
                // plain Boolean before the branch.
                if (user?.requiresAccountVerification.orFalse()) {
                    telemetryClient.trackEvent(TelemetryEvents.SIGN_UP_VERIFICATION)
                    _userSignUp.postValue(SignUpState.NeedVerification)
                } else {
                    // Login is started with the decorated email and password, falling back to
                    // empty strings when either is null. SIGN_UP_SUCCESS is tracked and Success
                    // posted after this call.
                    executeLogin(
                        sendToBackendData.email ?: "", sendToBackendData.password ?: ""
                    )
                    telemetryClient.trackEvent(TelemetryEvents.SIGN_UP_SUCCESS)
                    _userSignUp.postValue(SignUpState.Success)
                }
            }.onFailure {
                // An exception without a message is tracked with an empty string.
                telemetryClient.trackEvent(TelemetryEvents.SIGN_UP_FAILED, it.message ?: "")
                _userSignUp.postValue(SignUpState.Failure(it))
            }
        }
    }

    /**
     * Country is always replaced by the market's code, and the registration source comes from a
     * string resource.
     */
    private fun RegistrationData.decorate(): RegistrationData {
        val registrationSource = context.getString(R.string.registrationSource)
        // The user's country is overwritten even though validation required it to be non-empty.
        // All other fields carry over unchanged through copy.
        return copy(
            country = marketConfiguration.countryCode,
            registrationSource = registrationSource,
        ).let { registrationData ->
            if (registrationData.usePhysicalCard) {
                registrationData.setCard(
                    registrationData.cardPinCode,
                    registrationData.cardNumber
                )
            } else {
                registrationData.setCard(
                    null,
                    null
                ).setDigital(true)
            }
        }
    }
}
