/*
 * Binds the welcome page, showing the user's name in the title and reporting the page position
 * through onNextClicked when next is tapped.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.R
import com.jaldara.emea.account.databinding.FragmentOnboardingWelcomeBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener

class OnboardingWelcomeViewHolder(
    val onNextClicked: (Int) -> Unit,
    val binding: FragmentOnboardingWelcomeBinding
) : OnboardingViewHolder(binding) {
    override fun bind(data: OnboardingViewData) {
        super.bind(data)

        // Other page types keep only what the base bind set.
        if (data !is OnboardingViewData.User.OnboardingWelcome) return

        // The user name fills the format argument of the welcome title string.
        binding.title.text = binding.title.context.getString(R.string.Onboarding_Welcome_Title_Label, data.userName)
        binding.next.setOnSingleClickListener {
            onNextClicked(data.position)
        }
    }
}
