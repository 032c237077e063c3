/*
 * Loads receipt data for one order id into a state flow exposed as live data, next to a view state
 * that combines the base loading and error flows. getReceipt keeps the first lookup only when it
 * holds non-empty receipt text; otherwise it fetches previous orders and then stores whatever a
 * second lookup returns.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.order_kmm.data.vo.OrderSummaryViewData
import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetReceiptUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class OrderReceiptViewModel(
    private val getReceiptUseCase: GetReceiptUseCase,
    private val fetchPreviousOrdersUseCase: FetchPreviousOrdersUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(
            isLoading(),
            errors
        ) { loading, error ->
            BaseViewState(loading, error)
        }.asKotlinLiveData()


    /**
     * Starts as an empty list, so observers see no rows until getReceipt assigns data, and each
     * assignment replaces the whole list.
     */
    private val _receipt = MutableStateFlow(emptyList<OrderSummaryViewData>())
    val receipt = _receipt.asKotlinLiveData()

    // Without receipt text, refresh previous orders and load the receipt again
    fun getReceipt(id: String): Job = launchWithProgress {
        val data = getReceiptUseCase(id)
        // Only the first ReceiptLines item is checked, and null text or a missing item compares as
        // not true; for example, a list with no ReceiptLines item takes the else branch.
        when ((data.find { it is OrderSummaryViewData.ReceiptLines } as? OrderSummaryViewData.ReceiptLines)?.text?.isNotEmpty() == true) {
            true -> {
                _receipt.value = data
            }
            else -> {
                fetchPreviousOrdersUseCase(Unit)
                // This second result is stored even if it still lacks receipt text, with no
                // further retry.
                _receipt.value = getReceiptUseCase(id)
            }
        }
    }
}
