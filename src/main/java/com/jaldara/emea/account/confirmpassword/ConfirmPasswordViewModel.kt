/*
 * Checks a password the user types and reports whether it was right through a one-shot LiveData
 * event. confirmPassword first runs the inherited non-empty check, then calls
 * ValidatePasswordUseCase inside launchWithProgress. A normal return posts PasswordCorrect. A
 * RepositoryException posts PasswordIncorrect.
 */
package com.jaldara.emea.account.confirmpassword

import androidx.lifecycle.LiveData
import com.jaldara.emea.R
import com.jaldara.emea.account_kmm.usecases.ValidatePasswordUseCase
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.ui.base.viewmodel.BaseValidationViewModel
import temple.core.ui.form.validation.FieldId

class ConfirmPasswordViewModel(
    private val validatePasswordUseCase: ValidatePasswordUseCase,
    validationUseCase: ValidationUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseValidationViewModel(validationUseCase, checkAppFeatureFlagConfigUseCase, analyticsHelper) {

    /**
     * Posted with postValue, so it can be set from the launched work, not only the main thread;
     * the public confirmPassword exposes it read-only.
     */
    private val _confirmPassword: MulticastSingleLiveEvent<ConfirmPasswordState> = MulticastSingleLiveEvent()
    val confirmPassword: LiveData<ConfirmPasswordState> = _confirmPassword

    fun confirmPassword(password: String) {
        // When validateNonEmpty returns false, no request is launched and no state is posted.
        if (validateNonEmpty(FieldId.PASSWORD, password, R.string.SignUp_Password_Hint_Length_Empty_Label)) {
            launchWithProgress(
                errorCall = { throwable ->
                    when (throwable) {
                        is RepositoryException -> {
                            _confirmPassword.postValue(ConfirmPasswordState.PasswordIncorrect)
                            null
                        }
                        else -> throwable
                    }
                }
            ) {
                validatePasswordUseCase(password)
                // Reached only when validatePasswordUseCase returns without throwing, so a failed
                // check never posts PasswordCorrect.
                _confirmPassword.postValue(ConfirmPasswordState.PasswordCorrect)
            }
        }
    }
}
