/*
 * Shared view-model base for account screens that adds login and biometric opt-in to the
 * validation behaviour of BaseValidationViewModel.
 */
package com.jaldara.emea.account.base

import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.ui.base.viewmodel.BaseValidationViewModel
import com.jaldara.emea.utils.security.applock.AppLockHelper

open class BaseAccountViewModel(
    private val userLogInUseCase: UserLogInUseCase,
    private val appLockHelper: AppLockHelper,
    validationUseCase: ValidationUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseValidationViewModel(validationUseCase, checkAppFeatureFlagConfigUseCase, analyticsHelper) {

    /**
     * Passes the credentials unchanged to the login use case. It must run in a coroutine and does
     * not catch anything the use case throws.
     */
    protected suspend fun executeLogin(
        email: String,
        password: String
    ) {
        userLogInUseCase.invoke(UserLogInUseCase.Param(email, password))
    }

    /**
     * Only enables fingerprint unlock in the app lock settings.
     */
    fun onBiometricConfirmed() {
        appLockHelper.setFingerprintEnabled(true)
    }
}
