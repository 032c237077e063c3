package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox

// Combines the loading flag and the error mailbox into the product detail view state
private fun combineViewState(
    isLoading: Boolean,
    mb: Mailbox<Throwable>,
): BaseViewState = BaseViewState(isLoading, mb)
