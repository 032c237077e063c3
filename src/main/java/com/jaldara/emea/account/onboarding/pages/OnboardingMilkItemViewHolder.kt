/*
 * Shows one milk option in the onboarding milk list and reports taps on it by the option id.
 */
package com.jaldara.emea.account.onboarding.pages

import com.jaldara.emea.account.databinding.ItemOnboardingMilkBinding
import com.jaldara.emea.order.R
import com.jaldara.emea.order_kmm.data.vo.OnboardingMilkOptionViewData
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.showIf

internal class OnboardingMilkItemViewHolder(val binding: ItemOnboardingMilkBinding,
                                            val onMilkSelected: (String) -> Unit) :
        BaseRecyclerViewHolder<OnboardingMilkOptionViewData>(binding.root) {

    override fun bind(data: OnboardingMilkOptionViewData) {
        super.bind(data)

        with(binding) {
            // Selected cards are raised by the eights_padding dimension and unselected ones lie
            // flat.
            card.cardElevation =
                    if (data.selected)
                        card.resources.getDimension(R.dimen.eights_padding)
                    else 0F

            // A tap only passes the id on; the radio button and elevation change only when the row
            // is bound again with new data.
            card.setOnSingleClickListener {
                onMilkSelected(data.id)
            }
            itemTitle.text = data.translation.translation
            radioButton.isChecked = data.selected
            defaultItem.showIf { data.isDefault }
        }
    }
}
