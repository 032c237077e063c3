/*
 * Holds the header's user name, birthday flag and message count together.
 */
package com.jaldara.emea.home_kmm.viewdata

data class HomeHeaderViewData(val userName: String, val isBirthday: Boolean, val messageCount: Int)
