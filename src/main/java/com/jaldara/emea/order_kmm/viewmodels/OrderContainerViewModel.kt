/*
 * Builds a view state from the base class's loading and error flows, watches the order error
 * stream from construction onward, and lets callers request a refresh of the currently selected
 * store.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.order_kmm.usecases.GetOrderErrorStreamUseCase
import com.jaldara.emea.stores_kmm.usecases.RefreshCurrentlySelectedStoreUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

class OrderContainerViewModel(
	private val refreshCurrentlySelectedStoreUseCase: RefreshCurrentlySelectedStoreUseCase,
	private val getOrderErrorStreamUseCase: GetOrderErrorStreamUseCase,
	analyticsHelper: AnalyticsHelper,
	checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(
	analyticsHelper,
	checkAppFeatureFlagConfigUseCase
) {

	/**
	 * Each new value from either flow yields a fresh BaseViewState holding the latest of both, and
	 * nothing is emitted until both flows have emitted once.
	 */
	override val viewState: KotlinLiveData<BaseViewState> =
		combine(
			isLoading(),
			errors
		) { loading, error ->
			BaseViewState(loading, error)
		}.asKotlinLiveData()

	init {
		// Rethrow errors from the order error stream so they surface through catchError
		launch {
			getOrderErrorStreamUseCase.invoke(Unit).onEach {
				// A null item means no error and passes through; a non-null Throwable is thrown so
				// that it reaches catchError downstream.
				if (it != null) throw it
			}.catchError { it }.collect()
		}
	}

	fun refreshStoreIfNeeded() {
		launch {
			// Each call starts its own coroutine, and nothing here cancels or merges earlier
			// refreshes.
			refreshCurrentlySelectedStoreUseCase.invoke(Unit)
		}
	}
}
