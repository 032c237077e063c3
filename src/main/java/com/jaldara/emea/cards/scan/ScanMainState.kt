package com.jaldara.emea.cards.scan

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus

/**
 * Every field defaults to null, so an empty instance means nothing is known yet.
 */
data class ScanMainState(
    val loggedIn: Boolean? = null,
    val name: String? = null,
    val scanOnly: Boolean? = null,
    val scanAndPay: Boolean? = null,
    val userRewards: RewardsStatus? = null,
    val hasCards: Boolean? = null
)
