/*
 * Maps each RewardTierLevel to the Android resource IDs used to show that tier: a progress bar
 * drawable, a level name, an until-next-reward label and a main color. Each getter's when has no
 * else branch, so a new tier value will not compile until every mapping lists it.
 */
package com.jaldara.emea.data.rewards

import com.jaldara.emea.R
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel

/**
 * Yields a drawable resource ID, not a Drawable, so callers resolve it through resources before
 * drawing.
 */
val RewardTierLevel.progressBarDrawable: Int
    get() = when (this) {
        RewardTierLevel.WELCOME -> R.drawable.progress_bar_grey
        RewardTierLevel.GREEN -> R.drawable.progress_bar_green
        RewardTierLevel.GOLD -> R.drawable.progress_bar_gold
    }

val RewardTierLevel.levelString: Int
    get() = when (this) {
        RewardTierLevel.WELCOME -> R.string.StarbucksRewards_Level_Welcome
        RewardTierLevel.GREEN -> R.string.StarbucksRewards_Level_Green
        RewardTierLevel.GOLD -> R.string.StarbucksRewards_Level_Gold
    }

val RewardTierLevel.rewardString: Int
    get() = when (this) {
        RewardTierLevel.WELCOME -> R.string.RewardsDetails_CurrentStatus_Welcome_UntilNextReward_Label
        RewardTierLevel.GREEN -> R.string.RewardsDetails_CurrentStatus_Green_UntilNextReward_Label
        RewardTierLevel.GOLD -> R.string.RewardsDetails_CurrentStatus_Gold_UntilNextReward_Label
    }

/**
 * Yields a color resource ID, not a packed color value.
 */
val RewardTierLevel.colorMain: Int
    get() = when (this) {
        RewardTierLevel.WELCOME -> R.color.grey250
        RewardTierLevel.GREEN -> R.color.green700
        RewardTierLevel.GOLD -> R.color.lightGold
    }
