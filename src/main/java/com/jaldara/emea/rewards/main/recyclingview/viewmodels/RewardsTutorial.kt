/*
 * Tutorial step item with an image as an Int and three optional strings; type() dispatches to the
 * factory by this class.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

class RewardsTutorial(
    val image: Int,
    val stepIdentifier: String?,
    val title: String?,
    val body: String?
) : RewardsDetailItem {
    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
