/*
 * ViewModel for an app-lock passcode screen: it checks entered passcodes through AppLockHelper,
 * counts down the remaining unlock attempts stored by the attempt-count use cases, and saves,
 * changes or removes the passcode. A passcode change takes two entries: the caller sets
 * unconfirmedPassCode first, then confirmChangePassCode compares the second entry against it.
 * Background work goes through the inherited launch, so each returned boolean reflects only the
 * immediate comparison and not whether the storage writes have finished. Changes and removals
 * notify observers through passCodeUpdate.
 */
package com.jaldara.emea.settings.passcode

import android.content.Context
import androidx.lifecycle.LiveData
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.settings.usecases.GetUserUnlockAttemptCountUseCase
import com.jaldara.emea.settings.usecases.ResetUserUnlockAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SetUnlockUserAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SetUserPassCodeUseCase
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.update.UpdateHandler
import kotlinx.coroutines.runBlocking

class PasscodeViewModel(
    private val context: Context,
    private val appLockHelper: AppLockHelper,
    private val resetUserUnlockAttemptsCountUseCase: ResetUserUnlockAttemptsCountUseCase,
    private val setUnlockUserAttemptsCountUseCase: SetUnlockUserAttemptsCountUseCase,
    private val setUserPassCodeUseCase: SetUserPassCodeUseCase,
    private val getUserUnlockAttemptCountUseCase: GetUserUnlockAttemptCountUseCase,
    analyticsHelper: AnalyticsHelper,
    isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    updateHandler: UpdateHandler,
    logOutUseCase: UserLogOutUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseActivityViewModel(
    isUserLoggedInUseCase = isUserLoggedInUseCase,
    userLogOutUseCase = logOutUseCase,
    updateHandler = updateHandler,
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase
) {

    private val _passCodeUpdate = MulticastSingleLiveEvent<Unit>()

    /**
     * Notifies any subscriber that the passcode has changed
     */
    val passCodeUpdate: LiveData<Unit> = _passCodeUpdate

    /**
     * Posts true when a failed entry leaves exactly one attempt remaining.
     */
    private val singleAttemptWarning = MulticastSingleLiveEvent<Boolean>()

    /**
     * First entry of a new passcode; while it is null, every confirmChangePassCode call returns
     * false.
     */
    var unconfirmedPassCode: String? = null

    val isPasscodeEnabled: Boolean
        get() = appLockHelper.isPasscodeEnabled(context)

    fun getSingleAttemptWarning(): MulticastSingleLiveEvent<Boolean> = singleAttemptWarning

    /**
     * runBlocking holds the calling thread until the use case returns the stored count.
     */
    fun getUserUnlockAttemptCountBlocking(): Int {
        return runBlocking {
            getUserUnlockAttemptCountUseCase(Unit)
        }
    }

    fun unlock(passCode: String): Boolean {
        val isPassCodeValid = confirmPassCode(passCode)

        if (isPassCodeValid) {
            launch(silent = true) {
                resetUserUnlockAttemptsCountUseCase(Unit)
                appLockHelper.unlock()
            }
        }
        return isPassCodeValid
    }

    fun unlockWithBiometrics() {
        launch(silent = true) {
            resetUserUnlockAttemptsCountUseCase(Unit)
            appLockHelper.unlock()
        }
    }

    /**
     * Saving the new code, posting passCodeUpdate and unlocking run in that order inside one
     * coroutine, after this method has already returned true.
     */
    fun confirmChangePassCode(passCode: String): Boolean {
        val isPassCodeEqual = passCode == unconfirmedPassCode

        if (isPassCodeEqual) {
            launch {
                setUserPassCodeUseCase(passCode)
                _passCodeUpdate.postValue(Unit)
                appLockHelper.unlock()
            }
        }
        return isPassCodeEqual
    }

    /**
     * This function will handle the user unlock attempts count
     */
    private fun confirmPassCode(passCode: String): Boolean {
        // The PIN check is synchronous, but attempt bookkeeping runs in a coroutine, so false is
        // returned before the stored count changes.
        return if (appLockHelper.confirmPin(context, passCode)) {
            true
        } else {
            launch {
                var attemptCount = getUserUnlockAttemptCountUseCase(Unit)
                // The stored count is decremented once per failure and a negative value is treated
                // as 0. For example, 3 becomes 2 and is saved, 2 becomes 1 and is saved with a
                // warning, and 1 or -1 becomes 0 and triggers logout.
                attemptCount = if (attemptCount < 0) {
                    0
                } else {
                    attemptCount.minus(1)
                }
                when (attemptCount) {
                    1 -> {
                        singleAttemptWarning.postValue(true)
                        setUnlockUserAttemptsCountUseCase(attemptCount)
                    }

                    0 -> {
                        // At zero the count is not written back, and logout is called instead.
                        logout()
                    }

                    else -> {
                        setUnlockUserAttemptsCountUseCase(attemptCount)
                    }
                }
            }
            return false
        }
    }

    /**
     * A wrong current passcode uses up an attempt, just as a failed unlock does. On success the
     * attempt count is reset, the passcode is cleared by saving null, and observers are notified.
     */
    fun removePassCode(passCode: String): Boolean {
        val isPassCodeRemoved = confirmPassCode(passCode)

        if (isPassCodeRemoved) {
            launch {
                resetUserUnlockAttemptsCountUseCase(Unit)
                setUserPassCodeUseCase(null)
                _passCodeUpdate.postValue(Unit)
            }
        }
        return isPassCodeRemoved
    }

    override fun onCleared() {
        super.onCleared()
        // Of the injected use cases, only setUserPassCodeUseCase is disposed here.
        setUserPassCodeUseCase.dispose()
    }
}
