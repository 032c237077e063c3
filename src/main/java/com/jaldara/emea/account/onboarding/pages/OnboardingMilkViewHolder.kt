/*
 * Binds the onboarding milk page: the next button reports this page's position, and the milk
 * options are handed to the list's adapter on each bind.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.databinding.FragmentOnboardingMilkBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener

class OnboardingMilkViewHolder(val binding: FragmentOnboardingMilkBinding,
                               val onNextClicked: (position: Int) -> Unit,
                               val onMilkSelected: (String) -> Unit) : OnboardingViewHolder(binding) {

    override fun bind(data: OnboardingViewData) {
        super.bind(data)

        if (data !is OnboardingViewData.MOP.OnboardingMilkViewData) return

        with(binding) {
            next.setOnSingleClickListener {
                onNextClicked(data.position)
            }

            // The adapter is made only when the list has none, so rebinding keeps the same adapter
            // and its click callback instead of replacing them.
            if (list.adapter == null && list.adapter !is OnboardingMilkAdapter) {
                val adapter = OnboardingMilkAdapter(onMilkSelected)

                list.adapter = adapter
            }

            (list.adapter as OnboardingMilkAdapter).submitList(data.options)
        }
    }
}
