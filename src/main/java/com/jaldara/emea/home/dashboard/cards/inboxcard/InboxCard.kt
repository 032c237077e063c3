/*
 * Builds the inbox dashboard card from a list of messages. When the host has a context, it creates
 * an InboxCardView showing the first message and sets a single-click handler that opens that
 * message. Without a context, no view is set and no handler is attached.
 */
package com.jaldara.emea.home.dashboard.cards.inboxcard

import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.home_kmm.viewdata.InboxMessage
import com.jaldara.emea.ui.setOnSingleClickListener

class InboxCard(host: DashboardHost, val messages: List<InboxMessage>) :
    BaseDashboardCard(host) {

    override val type = DashboardCardType.INBOX

    init {
        host.getContext()?.let { context ->
            view = InboxCardView(context, messages)
            view?.let {
                it.setOnSingleClickListener {
                    // The list must hold at least one entry, because the first message's id is
                    // read. Index 0 and messages.size are passed as its position and the total
                    // count.
                    host.goInboxMessage(
                        InboxMessageSelectionModel.create(
                            messages[0].messageId,
                            0,
                            messages.size
                        )
                    )
                }
            }
        }

    }

    override fun onDestroy() {
    }

    override fun update() {
    }
}
