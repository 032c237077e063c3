/*
 * Holds a button label and an optional click listener as a list item; type() passes itself so
 * overload resolution on this class picks its view type.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import android.view.View

import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

class RewardsButton(
    val buttonText: String?,
    val buttonClickListener: View.OnClickListener?
) : RewardsDetailItem {
    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
