/*
 * Logs an analytics event for a changed customisation, then swaps that customisation into the
 * selected bean of the selected size in the cached product. Dropdowns and quantity pickers log
 * their display text. Other kinds log the selected bean's name, id and size code. Options are
 * matched by id, so every other option, size and bean keeps its instance. The proceed button and
 * nutrition state are set during that rewrite.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.applyCategoryUpdate(
    productOptionCategory: CustomisationViewData
) {
    when (productOptionCategory) {
        is CustomisationViewData.ProductOption.Dropdown -> {
            // A dropdown's display value can be null, so an empty string is logged when nothing is
            // selected.
            logAnalyticsEvent(
                AnalyticsEvent.MOP.ProductDetails.TapCustomisationLink(
                    productOptionCategory.displayValue?.translation.orEmpty()
                )
            )
        }
        is CustomisationViewData.ProductOption.QuantityPicker -> {
            logAnalyticsEvent(
                AnalyticsEvent.MOP.ProductDetails.TapCustomisationLink(
                    productOptionCategory.displayValue.translation
                )
            )
        }
        else -> _product.value?.selectedBeanViewData()?.apply {
            logAnalyticsEvent(
                AnalyticsEvent.MOP.ProductDetails.TapSaveCustomisationLink(
                    productParameters = AnalyticsDimension.Product.Parameters(
                        productName = name.translation,
                        productNumber = id.value,
                        productSizeCode = bean.sizeCode
                    )
                )
            )
        }
    }

    // A null cache stays null. MutableStateFlow.update may run the lambda more than once if the
    // value changes concurrently, so the button and nutrition writes inside it can repeat.
    this._product.update { productCache ->
        productCache?.copy(
            sizes = productCache.sizes.map { size ->
                when (size.size.sizeCode) {
                    // Sizes are matched to selectedSize by size code, and beans to selectedBean
                    // the same way; all others pass through unchanged.
                    productCache.selectedSize -> {
                        size.copy(
                            beans = size.beans.map { bean ->
                                when (bean.bean.sizeCode) {
                                    productCache.selectedBean -> {
                                        val copy = bean.copy(
                                            productOptionsViewData = bean.productOptionsViewData.map { option ->
                                                if (option.id == productOptionCategory.id) {
                                                    // If no option has the same id, the bean is still
                                                    // copied with identical options and the button logic
                                                    // below still runs.
                                                    productOptionCategory
                                                } else option
                                            }
                                        )

                                        // Determine if nutritions should be refreshed here
                                        if (copy.isCustomised && checkFeatureSuspend(FeatureFlags.NUTRITION_CALCULATOR)) {
                                            // A customised bean with the nutrition calculator
                                            // enabled needs new values, so the button asks for
                                            // them and the nutrition state is reset.
                                            _proceedButtonType.value = ProceedButtonType.RequestNutritions
                                            _nutritions.value = NutritionState.AwaitingCustomisations
                                        } else {
                                            updateButtonType()
                                        }

                                        // The copy replaces the selected bean in the rebuilt size.
                                        copy
                                    }
                                    else -> bean
                                }
                            }
                        )
                    }
                    else -> size
                }
            }
        )
    }
}
