package com.jaldara.emea.home_kmm.airship

import com.jaldara.emea.home_kmm.viewdata.InboxMessage
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The push SDK's message-center inbox as a flow: the unread messages now and after each inbox
 * update, newest first as the inbox keeps them.
 */
class AirshipMessageCenter {

    fun getUnreadMessages(): Flow<List<InboxMessage>> = callbackFlow {
        val inbox = MessageCenter.shared().inbox
        val listener = InboxListener {
            trySend(
                inbox.unreadMessages.map {
                    val listIcon = it.rawMessageJson.map?.get("icons")?.map?.get("list_icon")?.string
                    InboxMessage(it.messageId, it.title, it.sentDate.time, listIcon.orEmpty())
                }
            )
        }
        inbox.addListener(listener)
        listener.onInboxUpdated()
        inbox.fetchMessages()
        awaitClose { inbox.removeListener(listener) }
    }
}
