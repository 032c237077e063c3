/*
 * Base screen state with a loading flag and a read-once error Mailbox.
 */
package com.jaldara.emea.base_kmm.data.state

open class BaseViewState(
    open val loading: Boolean,
    open val error: Mailbox<Throwable>,
)
