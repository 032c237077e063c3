/*
 * Each list item returns its Int view type from a RewardsTypeFactory.
 */
package com.jaldara.emea.rewards.main.recyclingview

interface RewardsDetailItem {
    fun type(rewardsTypeFactory: RewardsTypeFactory): Int
}
