/*
 * Wraps a loading flag and an error mailbox, in that order, into a BaseViewState.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox

internal fun ReviewOrderViewModel.createBaseViewState(isLoading: Boolean, showErrorView: Mailbox<Throwable>) =
    BaseViewState(isLoading, showErrorView)
