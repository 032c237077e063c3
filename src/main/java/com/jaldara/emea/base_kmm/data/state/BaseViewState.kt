package com.jaldara.emea.base_kmm.data.state

/**
 * error is a Mailbox, so the error can be read at most once even when the same state is reused.
 */
open class BaseViewState(
    val loading: Boolean,
    val error: Mailbox<Throwable>,
)
