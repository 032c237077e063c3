/*
 * Holds one benefit's label string and which reward tiers include it.
 */
package com.jaldara.emea.rewards.main.benefits

import androidx.annotation.StringRes

data class Benefit(
    @StringRes val resourceId: Int,
    val availableGreenTier: Boolean = false,
    val availableGoldTier: Boolean = true
)
