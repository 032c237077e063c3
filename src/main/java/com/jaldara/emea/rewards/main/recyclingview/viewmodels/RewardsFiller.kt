/*
 * List item with no data; passing itself to the factory lets the overload for this class choose
 * the view type.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

class RewardsFiller() : RewardsDetailItem {
    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
