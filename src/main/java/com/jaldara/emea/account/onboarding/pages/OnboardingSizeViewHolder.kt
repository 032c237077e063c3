/*
 * Binds the onboarding page where the user picks a drink size, with one card per TALL, GRANDE or
 * VENTI option in the sizes row. bind hands the data to the base holder, wires the next button,
 * then builds a bold-volume label for each kept option and passes it to the local bindItem, which
 * creates or refreshes that option's card. Cards are found again by a view tag holding the option
 * id, so repeated binds update views in place. Taps go out through onNextClicked with the page
 * position and onSizeSelected with the option id.
 */
package com.jaldara.emea.account.onboarding.pages

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.jaldara.emea.account.R
import com.jaldara.emea.account.databinding.FragmentOnboardingSizeBinding
import com.jaldara.emea.account.databinding.ItemOnboardingSizeBinding
import com.jaldara.emea.account.onboarding.OnboardingViewHolder
import com.jaldara.emea.order_kmm.data.vo.OnboardingSizeOptionViewData
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.showIfOrInvisible

class OnboardingSizeViewHolder(
    val binding: FragmentOnboardingSizeBinding,
    val onNextClicked: (Int) -> Unit,
    val onSizeSelected: (String) -> Unit
) : OnboardingViewHolder(binding) {
    override fun bind(data: OnboardingViewData) {
        super.bind(data)

        // Any other page type keeps only what the base bind set; no listeners or cards are
        // touched.
        if (data !is OnboardingViewData.MOP.OnboardingSizeViewData) return

        binding.next.setOnSingleClickListener {
            onNextClicked(data.position)
        }

        val inflater = LayoutInflater.from(binding.sizes.context)
        val context = binding.sizes.context
        // Cup images grow linearly with a card's index: width = smallSize + sizeIncrease * index,
        // so with 40 and 10 the third card (index 2) gets 60.
        val smallSize = context.resources.getDimension(R.dimen.onboarding_small_cup)
        val sizeIncrease = context.resources.getDimension(R.dimen.onboarding_cup_increase_step)

        // Reuses the item tagged with the size id, or inflates and inserts a new one at the given position
        fun bindItem(index: Int, sizeOption: OnboardingSizeOptionViewData, volume: Spannable) {
            // The tag written further down lets a later bind find this option's card instead of
            // inflating a duplicate.
            val view = binding.sizes.findViewWithTag<View>(sizeOption.id)
            val bind = if (view != null) {
                ItemOnboardingSizeBinding.bind(view)
            } else null

            val itemBinding = bind ?: run {
                val newBinding = ItemOnboardingSizeBinding.inflate(inflater)
                // Zero width with weight 1 makes the cards split the row's width equally.
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                layoutParams.weight = 1f
                // Inserting at index keeps the cards in the filtered option order, provided
                // earlier cards already exist.
                binding.sizes.addView(newBinding.root, index, layoutParams)
                newBinding
            }

            itemBinding.apply {
                // Only the selected card is raised; all others lie flat.
                card.cardElevation = if (sizeOption.selected) {
                    card.resources.getDimension(com.jaldara.emea.order.R.dimen.eights_padding)
                } else 0f

                size.text = sizeOption.translation.translation
                sizeVolume.text = volume
                cupImage.layoutParams.width = (smallSize + (sizeIncrease * index)).toInt()
                radioButton.isChecked = sizeOption.selected
                // Unselected cups are drawn at half opacity so the chosen one stands out.
                cupImage.alpha = if (!sizeOption.selected) 0.5f else 1f
                // The card does not change its own state on tap; the new selection is shown only
                // when bind runs again with updated data.
                root.setOnSingleClickListener {
                    onSizeSelected(sizeOption.id)
                }

                root.tag = sizeOption.id

                defaultItem.showIfOrInvisible {
                    sizeOption.isDefault
                }
            }
        }

        // Ids other than TALL, GRANDE and VENTI get no card and use up no index, so they change
        // neither the cup size nor the insert position of later cards.
        data.options.filter { it.id == "TALL" || it.id == "GRANDE" || it.id == "VENTI" }.forEachIndexed { index, sizeOption ->
            when (sizeOption.id) {
                "TALL" -> {
                    val volumeText = context.getString(R.string.Onboarding_MOP_Tall_Volume_Label)
                    val shotsText = context.getString(R.string.Onboarding_MOP_Tall_Shots_Label)

                    // The label reads "volume / shots"; the bold span covers only the volume part,
                    // so for a five-character volume text it spans 0 to 5.
                    val volumeStyled = SpannableString("$volumeText / $shotsText")

                    volumeStyled.setSpan(
                        StyleSpan(Typeface.BOLD), 0, volumeText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindItem(index, sizeOption, volumeStyled)
                }
                "GRANDE" -> {
                    // Same label building as TALL, with the GRANDE strings.
                    val volumeText = context.getString(R.string.Onboarding_MOP_Grande_Volume_Label)
                    val shotsText = context.getString(R.string.Onboarding_MOP_Grande_Shots_Label)

                    val volumeStyled = SpannableString("$volumeText / $shotsText")

                    volumeStyled.setSpan(
                        StyleSpan(Typeface.BOLD), 0, volumeText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindItem(index, sizeOption, volumeStyled)
                }
                "VENTI" -> {
                    // Same label building as TALL, with the VENTI strings.
                    val volumeText = context.getString(R.string.Onboarding_MOP_Venti_Volume_Label)
                    val shotsText = context.getString(R.string.Onboarding_MOP_Venti_Shots_Label)

                    val volumeStyled = SpannableString("$volumeText / $shotsText")

                    volumeStyled.setSpan(
                        StyleSpan(Typeface.BOLD), 0, volumeText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindItem(index, sizeOption, volumeStyled)
                }
            }
        }
    }
}
