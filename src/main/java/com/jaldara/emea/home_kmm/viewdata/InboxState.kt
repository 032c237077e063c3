/*
 * Sealed, so a when over it needs only two branches: a message list or the single no-messages
 * object.
 */
package com.jaldara.emea.home_kmm.viewdata

sealed class InboxState {

    data class HasNewMessagesState(val messages: List<InboxMessage>) : InboxState()

    object NoNewMessagesState : InboxState()
}
