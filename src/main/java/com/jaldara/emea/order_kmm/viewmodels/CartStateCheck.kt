/*
 * True only when the raw cart state is Error or ProcessedWithPrice; any other CartState gives
 * false.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState

internal fun ReviewOrderViewModel.isCartErrorOrProcessedWithPrice() =
    _rawCartState.value is CartState.Error || _rawCartState.value is CartState.ProcessedWithPrice
