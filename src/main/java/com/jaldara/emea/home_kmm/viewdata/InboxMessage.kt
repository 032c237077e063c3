/*
 * Holds one inbox entry: its id, title, Long send time and icon URL.
 */
package com.jaldara.emea.home_kmm.viewdata

data class InboxMessage(val messageId: String, val title: String, val sentDate: Long, val iconUrl: String)
