/*
 * Pairs a Float point total with a level name that may be null.
 */
package com.jaldara.emea.home_kmm.viewdata

data class RewardInfoViewData(val totalPoints: Float, val currentLevel: String?)
