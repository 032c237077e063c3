/*
 * Maps each unread-message list from AirshipMessageCenter to an inbox state. An empty list becomes
 * NoNewMessagesState, and any other list becomes HasNewMessagesState carrying those messages.
 */
package com.jaldara.emea.home_kmm.usecases

import com.jaldara.emea.home_kmm.airship.AirshipMessageCenter
import com.jaldara.emea.home_kmm.viewdata.InboxState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unread inbox messages as the home inbox card's state.
 */
class GetInboxStateUseCase(private val airshipMessageCenter: AirshipMessageCenter) {

    operator fun invoke(): Flow<InboxState> = airshipMessageCenter.getUnreadMessages().map { messages ->
        if (messages.isEmpty()) InboxState.NoNewMessagesState else InboxState.HasNewMessagesState(messages)
    }
}
