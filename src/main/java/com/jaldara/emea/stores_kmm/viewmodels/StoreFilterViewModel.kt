/*
 * Loads the store filter list into a state flow, pairs it with the saved selection for the screen,
 * and saves a new selection. Until fetchStoreFeatures succeeds, storeFilters pairs selections with
 * the empty starting list. Each change to the filter list makes transformLatest cancel the
 * previous selection stream and open a new one. Loading and error flows from the base class are
 * merged into viewState.
 */
package com.jaldara.emea.stores_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.GetStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.SetStoreFiltersUseCase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class StoreFilterViewModel(
    private val getStoreFiltersUseCase: GetStoreFiltersUseCase,
    private val setStoreFiltersUseCase: SetStoreFiltersUseCase,
    private val getSelectedStoreFiltersUseCase: GetSelectedStoreFiltersUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {

    private val _storeFeatures: MutableStateFlow<List<StoreFilter>> =
        MutableStateFlow(listOf())

    /**
     * combine waits until both flows have emitted, then rebuilds the state whenever either one
     * changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading,
        errors
    ) { isLoading, error ->
        BaseViewState(
            loading = isLoading,
            error = error
        )
    }.asKotlinLiveData()

    /**
     * The first item of each pair is the selected filter codes and the second is the full filter
     * list.
     */
    val storeFilters: KotlinLiveData<Pair<List<String>, List<StoreFilter>>> =
        _storeFeatures.transformLatest { features ->
            // Falls back to no selected filters when the selection can't be read
            val flow = runCatching {
                // runCatching only covers getting the flow; errors emitted later while it is
                // collected are not caught here.
                getSelectedStoreFiltersUseCase(Unit)
            }.getOrElse {
                flowOf(emptyList())
            }

            // If the selection emits ["A"] while features is [f1, f2], the pair sent is (["A"],
            // [f1, f2]).
            emitAll(flow.map { it to features } )
        }.flowOn(Dispatchers.Default)
            .asKotlinLiveData()

    /**
     * asKotlinLiveData is called again on every read instead of being stored once, as storeFilters
     * is.
     */
    val storeFeatures: KotlinLiveData<List<StoreFilter>>
        get() = _storeFeatures.asKotlinLiveData()

    /**
     * If the use case throws, errorCall turns the error into an AlertException and _storeFeatures
     * keeps its previous list.
     */
    fun fetchStoreFeatures() = launch(
        errorCall = { error ->
            AlertException(error.message)
        }
    ) {
        val storesFiltered = getStoreFiltersUseCase(Unit)
        // A StateFlow skips a value equal to its current one, so fetching an identical list does
        // not restart storeFilters.
        _storeFeatures.value = storesFiltered
    }

    /**
     * The dialog closes right after this call, and its view model is cleared with it: the save starts
     * even then (ATOMIC) and never suspends, so the chosen filters are not lost.
     */
    fun setStoreFilters(filterCodes: List<String>) = kmmViewModelScope.launch(Dispatchers.Default, CoroutineStart.ATOMIC) {
        setStoreFiltersUseCase(filterCodes)
        // The event is logged only after the save returns, and the codes are sent as the list's
        // toString, such as "[A, B]".
        analyticsHelper.logEvent(
            AnalyticsEvent.General.APPLY_FILTERS,
            listOf(
                AnalyticsParams.FILTER_CODES.param to filterCodes.toString()
            )
        )
    }

}
