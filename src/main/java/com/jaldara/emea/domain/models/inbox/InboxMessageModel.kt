/*
 * Immutable inbox list entry carrying read state, title, send time and icon URL, typed as a
 * SelectableModel subclass.
 */
package com.jaldara.emea.domain.models.inbox

import com.jaldara.emea.base_kmm.data.model.SelectableModel
import java.util.Date

data class InboxMessageModel(
    val messageId: String,
    val isRead: Boolean,
    val title: String,
    val sentDate: Date,
    val iconUrl: String
) : SelectableModel() {

    companion object {
        const val KEY_ICONS = "icons"
        const val KEY_LIST_ICON = "list_icon"
    }
}
