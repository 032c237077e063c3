/*
 * For each list of names it receives, logs a RecommendationServed analytics event with that list
 * through the view model, then emits Unit downstream.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent

import kotlinx.coroutines.flow.FlowCollector

class CrossSellMapCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: ReviewOrderViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        viewModel.logAnalyticsEvent(
            AnalyticsEvent.MOP.ReviewOrder.RecommendationServed(
                AnalyticsDimension.CrossSell.Parameters(value)
            )
        )
        // This runs only after the logging call returns, so each Unit downstream follows exactly
        // one logged list.
        collector.emit(Unit)
    }
}
