/*
 * Checks an entered email and, if it passes, sends it to the reset-password use case. The result
 * is reported once through a single-live-event stream that the view observes.
 */
package com.jaldara.emea.account.forgotpassword

import androidx.lifecycle.LiveData
import com.jaldara.emea.R
import com.jaldara.emea.account_kmm.usecases.ResetPasswordUseCase
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.ui.base.viewmodel.BaseValidationViewModel
import temple.core.ui.form.validation.FieldId

class ForgotPasswordViewModel(
    validationUseCase: ValidationUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) :
    BaseValidationViewModel(validationUseCase, checkAppFeatureFlagConfigUseCase, analyticsHelper) {

    private val _resetPassword = MulticastSingleLiveEvent<ResetPasswordState>()
    val resetPassword: LiveData<ResetPasswordState> = _resetPassword

    fun resetPassword(email: String) {
        // The && stops at the first failed check, so an empty email shows only the empty-field
        // message and never reaches the format check or the use case.
        if (validateNonEmpty(FieldId.EMAIL, email, R.string.ForgotPassword_Email_Empty_Label) &&
            validateEmail(email, R.string.ForgotPassword_Email_Invalid_Label)
        ) {
            launchWithProgress(
                onError = {
                    _resetPassword.postValue(ResetPasswordState.PasswordResetFailure)
                }
            ) {
                resetPasswordUseCase(email)
                // Success is posted only after the use case returns without throwing; a thrown
                // error goes to onError, which posts the failure state instead.
                _resetPassword.postValue(ResetPasswordState.PasswordResetSuccess)
            }
        }
    }

}
