/*
 * Status list item; as a data class it compares by colour, name and expiry text, and type()
 * dispatches to the factory.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

data class RewardsStatusItem(
    val levelColor: Int,
    val levelName: String?,
    val starExpiryInfo: String?
) : RewardsDetailItem {

    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
