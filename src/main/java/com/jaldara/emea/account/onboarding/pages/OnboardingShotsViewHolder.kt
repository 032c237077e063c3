/*
 * Binds the onboarding shots page: the chosen size and its shots disclaimer, the next button, and
 * one card per shot option inside the shots layout. Cards are tagged with their option id and
 * found by that tag on later binds, so rebinding updates them rather than adding copies. A tap on
 * a card reports the option id through onShotsSelected.
 */
package com.jaldara.emea.account.onboarding.pages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.jaldara.emea.account.databinding.FragmentOnboardingShotsBinding
import com.jaldara.emea.account.databinding.ItemOnboardingShotBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order.R
import com.jaldara.emea.order_kmm.data.vo.OnboardingShotOptionViewData
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.getDrawableIdByName
import com.jaldara.emea.utils.extensions.getStringByName
import com.jaldara.emea.utils.extensions.showIfOrInvisible

class OnboardingShotsViewHolder(val binding: FragmentOnboardingShotsBinding,
                                val onNextClicked: (position: Int) -> Unit,
                                val onShotsSelected: (Int) -> Unit) : OnboardingViewHolder(binding) {

    override fun bind(data: OnboardingViewData) {
        super.bind(data)

        if (data !is OnboardingViewData.MOP.OnboardingShotsViewData) return

        with(binding) {
            next.setOnSingleClickListener {
                onNextClicked(data.position)
            }

            selectedSize.text = data.selectedSize.translation.translation
            val context = root.context
            // The size id picks the label placed into the disclaimer; for example id "GRANDE"
            // inserts the grande shots label, and any id outside the three listed inserts no size
            // name.
            val sizeName = when (data.selectedSize.id) {
                "TALL" -> context.getString(R.string.Onboarding_MOP_Tall_Shots_Label)
                "GRANDE" -> context.getString(R.string.Onboarding_MOP_Grande_Shots_Label)
                "VENTI" -> context.getString(R.string.Onboarding_MOP_Venti_Shots_Label)
                else -> ""
            }
            selectedSizeDescription.text = context
                    .getString(R.string.Onboarding_MOP_Shots_SizeDisclaimer_Label, sizeName)

            val inflater = LayoutInflater.from(shots.context)
            // Each option's list index is used as its position only when its card must be newly
            // inserted.
            data.options.forEachIndexed { index, option ->
                buildShotItem(this@OnboardingShotsViewHolder, inflater, context, option, index)
            }
        }
    }

    /**
     * Reuses the shot item tagged with the option id, or inflates and adds a new one at [index].
     */
    private fun buildShotItem(holder: OnboardingShotsViewHolder, inflater: LayoutInflater, context: Context,
                              data: OnboardingShotOptionViewData, index: Int) {
        with(binding) {
            // The lookup uses the option id's string form, matching the tag set below, so an
            // option bound before gets its existing card rebound in place.
            val boundedLayout = shots.findViewWithTag<View>(data.id.toString())
                    ?.let { view -> ItemOnboardingShotBinding.bind(view) }
                    ?:
                    ItemOnboardingShotBinding.inflate(inflater).apply {
                        // Zero width with weight 1 gives every inserted card an equal share of the
                        // shots layout.
                        shots.addView(root, index, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                            weight = 1F
                        })
                    }

            boundedLayout.apply {
                // As with the milk items, only the selected card is raised.
                card.cardElevation =
                        if (data.selected)
                            card.resources.getDimension(R.dimen.eights_padding)
                        else 0F

                shot.text = context.getStringByName(data.label)
                image.setImageResource(context.getDrawableIdByName(data.image))
                radioButton.isChecked = data.selected

                root.setOnSingleClickListener {
                    holder.onShotsSelected(data.id)
                }

                // Tagging after binding lets the next bind find this card instead of inflating
                // another.
                root.tag = data.id.toString()

                defaultItem.showIfOrInvisible { data.isDefault }
            }
        }
    }
}
