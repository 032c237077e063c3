package com.jaldara.emea.cards.scan

import com.jaldara.emea.base_kmm.data.vo.Card

/**
 * Card list plus rewards count and level, rendered together.
 */
data class ScanAndPayState(
    val cards: List<Card>,
    val rewardsCount: Int,
    val rewardsLevel: String
)
