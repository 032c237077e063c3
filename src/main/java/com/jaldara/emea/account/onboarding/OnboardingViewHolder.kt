/*
 * Base for onboarding page holders, typed on OnboardingViewData and rooted at the binding's root
 * view.
 */
package com.jaldara.emea.account.onboarding

import androidx.viewbinding.ViewBinding
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

abstract class OnboardingViewHolder(binding: ViewBinding) :
  BaseRecyclerViewHolder<OnboardingViewData>(binding.root)
