/*
 * Base view model for activities. It merges loading and error flows into one view state and starts
 * an app update check when constructed. It exposes one-shot events for forced update,
 * session-expired alert and logout. checkShowLogOutAlert and logout share the
 * _isShowingLogoutWarning flag, so the alert is raised once until a logout clears the flag.
 */
package com.jaldara.emea.ui.activities

import androidx.lifecycle.LiveData

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.common.util.MulticastSingleLiveEvent
import com.jaldara.emea.utils.update.UpdateHandler

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

open class BaseActivityViewModel(
    private val isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val userLogOutUseCase: UserLogOutUseCase,
    private val updateHandler: UpdateHandler,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits nothing until both flows have emitted once. After that, a new state is built
     * whenever either flow emits.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors()
    ) { isLoading, error ->
        BaseViewState(isLoading, error)
    }.asKotlinLiveData()

    internal val _forceUpdateAppStream = MulticastSingleLiveEvent<Unit>()
    val forceUpdateAppStream: LiveData<Unit>
        get() = _forceUpdateAppStream

    val showSessionExpiredAlertStream = MulticastSingleLiveEvent<Unit>()

    /**
     * Emits once per logout and replays nothing to new observers, so every logout is
     * delivered.
     */
    private val _logoutStream: MutableSharedFlow<Unit?> = MutableSharedFlow()
    /**
     * filterNotNull drops null emissions, so observers only see Unit.
     */
    val logoutStream: KotlinLiveData<Unit> = _logoutStream.filterNotNull().asKotlinLiveData()

    fun logout(fullLogout: Boolean = true) {
        launchWithProgress{
            // Clearing the flag lets a later session expiry raise the alert again. The emit comes
            // after the use case returns, so observers only hear of a logout that has finished.
            _isShowingLogoutWarning = false
            userLogOutUseCase(fullLogout)
            _logoutStream.emit(Unit)
        }
    }

    private fun checkAppVersion() {
        launch {
            updateHandler.checkAppUpdate {
                // The posted value is null, because the event carries no data.
                _forceUpdateAppStream.postValue(null)
            }
        }
    }

    private var _isShowingLogoutWarning = false
    fun checkShowLogOutAlert(): Boolean {
        //never display alert if session expiry dialog is already visible
        if (_isShowingLogoutWarning) return true

        // runBlocking holds the calling thread until the use case returns, because this method
        // must answer synchronously.
        val isUserLoggedIn = runBlocking {
            isUserLoggedInUseCase(Unit)
        }
        //never display alert if user is not logged in
        if (!isUserLoggedIn) return false
        showSessionExpiredAlertStream.call()
        _isShowingLogoutWarning = true
        // True means the alert is now showing, and a repeat call takes the early return above.
        return true
    }

    /**
     * This runs after every property initializer above, so _forceUpdateAppStream already exists
     * when the update check posts to it.
     */
    init {
        checkAppVersion()
    }
}
