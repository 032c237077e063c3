/*
 * Holder for the final onboarding page: each bind runs the base bind, then attaches a single-click
 * listener to the done button that invokes onDoneClicked.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.databinding.FragmentOnboardingDoneBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener

class OnboardingDoneViewHolder(
  val onDoneClicked: () -> Unit,
  val binding: FragmentOnboardingDoneBinding
) : OnboardingViewHolder(binding) {

  override fun bind(data: OnboardingViewData) {
    super.bind(data)

    binding.done.setOnSingleClickListener {
      onDoneClicked()
    }
  }
}
