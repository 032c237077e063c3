/*
 * Validates the email and password, then runs sign-in inside the base class's launch wrapper and
 * publishes LoginState to observers. Each attempt posts Empty first, then Success with the SVC
 * feature flag once executeLogin and telemetry finish. Failures are logged to analytics and mapped
 * to the exception that errorCall returns, and onComplete logs the sign-in event.
 */
package com.jaldara.emea.account.signin

import androidx.lifecycle.LiveData
import com.jaldara.emea.R
import com.jaldara.emea.account.base.BaseAccountViewModel
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorCode
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.utils.security.applock.AppLockHelper
import temple.core.ui.form.validation.FieldId

class LoginViewModel(
    userLogInUseCase: UserLogInUseCase,
    appLockHelper: AppLockHelper,
    validationUseCase: ValidationUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper,
    private val telemetryClient: TelemetryClient
) : BaseAccountViewModel(userLogInUseCase, appLockHelper, validationUseCase, analyticsHelper,
    checkAppFeatureFlagConfigUseCase) {
    /**
     * Only this class posts to it; views observe it through userLogin as read-only LiveData.
     */
    private val _userLogin = MulticastSingleLiveEvent<LoginState>()
    val userLogin: LiveData<LoginState>
        get() = _userLogin

    fun login(email: String, password: String) {
        // Both fields are validated so each one can show its own error
        val validEmail = validateNonEmpty(FieldId.EMAIL, email, R.string.SignIn_Email_Empty_Label)
        val validPassword = validateNonEmpty(
            FieldId.PASSWORD,
            password,
            R.string.SignUp_Password_Hint_Length_Empty_Label
        )
        // If either field fails validation, nothing is launched and no state is posted.
        if (validEmail and validPassword) {
            // Every failure logs the generic sign-in error first. An IllegalStateException becomes
            // an AlertException with its message; other exceptions are returned unchanged.
            launch(errorCall = {
                analyticsHelper.logEvent(AnalyticsEvent.General.SIGN_IN.error())
                when (it) {
                    is IllegalStateException -> AlertException(messageText = it.localizedMessage)
                    is RepositoryException -> {
                        // Invalid credentials get an extra, specific analytics event on top of the
                        // generic error.
                        if (it.apiError.isCode(StarbucksErrorCode.INVALID_CREDENTIALS())) {
                            analyticsHelper.logEvent(AnalyticsEvent.General.SIGN_IN_INVALID_CREDS.error())
                        }
                        it
                    }
                    else -> it
                }
            }, onComplete = {
                analyticsHelper.logEvent(AnalyticsEvent.General.SIGN_IN)
            }) {
                // Empty is posted before the login call, which resets the state at the start of
                // each attempt.
                _userLogin.postValue(LoginState.Empty)
                executeLogin(email, password)
                telemetryClient.trackEvent(TelemetryEvents.SIGN_IN)
                // The flag is read only after executeLogin and trackEvent return; if either
                // throws, Success is never posted.
                val hasSvc = checkFeatureSuspend(FeatureFlags.SVCSupport)
                _userLogin.postValue(LoginState.Success(hasSvc))
            }
        }
    }
}
