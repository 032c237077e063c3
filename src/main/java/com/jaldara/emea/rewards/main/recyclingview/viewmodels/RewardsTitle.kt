/*
 * Title list item; @JvmOverloads adds a one-argument constructor for Java callers that leaves
 * isCentered false.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

class RewardsTitle @JvmOverloads constructor(
    val title: String?,
    val isCentered: Boolean = false
) : RewardsDetailItem {
    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
