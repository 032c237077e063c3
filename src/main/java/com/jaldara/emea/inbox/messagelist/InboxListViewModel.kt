/*
 * Gives the inbox list screen one view state by merging the loading and error streams that
 * BaseViewModel supplies.
 */
package com.jaldara.emea.inbox.messagelist

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class InboxListViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine waits until both streams have emitted once, then builds a new BaseViewState whenever
     * either one changes; the second value, named mailbox, fills the error field.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors()
    ) { isLoading, mailbox ->
        BaseViewState(
            loading = isLoading,
            error = mailbox
        )
    }.asKotlinLiveData()
}
