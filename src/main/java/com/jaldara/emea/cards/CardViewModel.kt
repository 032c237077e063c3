/*
 * Adds one thing to the base activity view model: a shared MutableStateFlow into which OK activity
 * results are written, so that whatever holds the same flow can observe them.
 */
package com.jaldara.emea.cards

import android.content.Intent

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.update.UpdateHandler

import kotlinx.coroutines.flow.MutableStateFlow

class CardViewModel(
    private val result: MutableStateFlow<Intent?>,
    isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    userLogOutUseCase: UserLogOutUseCase,
    updateHandler: UpdateHandler,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseActivityViewModel(isUserLoggedInUseCase, userLogOutUseCase, updateHandler, analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    fun dispatchActivityResult(data: Intent?) {
        // A StateFlow keeps only the latest value. Setting a value equal to the current one does
        // not notify collectors again.
        result.value = data
    }
}
