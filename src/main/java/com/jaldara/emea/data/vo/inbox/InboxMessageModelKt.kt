/*
 * Maps an Airship message-center Message to the app's InboxMessageModel, copying id, read state,
 * title and sent date, and reading the list icon URL from the raw message JSON.
 */
package com.jaldara.emea.data.vo.inbox

import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.domain.models.inbox.InboxMessageModel
import com.urbanairship.messagecenter.Message

fun Message.fromPush(): InboxMessageModel {
    return InboxMessageModel(
        messageId = this.messageId,
        isRead = this.isRead,
        title = this.title,
        sentDate = this.sentDate,
        // List icon URL from the raw message's "icons" object, empty when absent
        iconUrl = (if (this.rawMessageJson.map?.containsKey("icons").orFalse())
            this.rawMessageJson.map?.get("icons")?.map.let {
                // A list_icon value that is not a string gives null here, and the outer elvis
                // turns that into an empty string, so iconUrl is never null.
                if (it?.containsKey("list_icon").orFalse()) it?.get("list_icon")?.string else ""
            }
        else "") ?: "")
}
