/*
 * Binds the onboarding rewards page, whose only action is the next button, which reports the
 * page's position to the caller.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.databinding.FragmentOnboardingRewardsBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener

class OnboardingRewardsViewHolder(val onNextClicked: (position: Int) -> Unit,
                                  val binding: FragmentOnboardingRewardsBinding) : OnboardingViewHolder(binding) {

    override fun bind(data: OnboardingViewData) {
        super.bind(data)

        // Data of any other type returns after the base binding, so no next listener is set.
        if (data !is OnboardingViewData.User.OnboardingRewards) return

        with(binding) {
            next.setOnSingleClickListener {
                onNextClicked(data.position)
            }
        }
    }
}
