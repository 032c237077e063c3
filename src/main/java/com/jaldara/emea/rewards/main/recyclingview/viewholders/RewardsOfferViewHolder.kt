/*
 * Binds a RewardsOffer to a row that shows its image, title and caption, with the title tinted in
 * the offer's level color. It extends the clickable holder base, which takes the adapter's click
 * listener when the holder is constructed.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsOfferBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsOffer
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder

class RewardsOfferViewHolder(
    val binding: RewardsOfferBinding,
    listener: ClickableRecyclerAdapter.ViewHolderClickListener
) :
    ClickableRecyclerViewHolder<RewardsOffer>(binding.root, listener) {

    override fun bind(data: RewardsOffer) {
        super.bind(data)

        // data.image is a drawable resource ID resolved against the view's context. levelColor
        // goes straight to setTextColor, so it must be a color value and not a resource ID.
        binding.rewardsOfferImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.rewardsOfferImage.context, data.image
            )
        )
        binding.rewardsOfferTitle.text = data.title
        binding.rewardsOfferTitle.setTextColor(data.levelColor)
        binding.rewardsOfferCaption.text = data.caption
    }

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.rewards_offer
    }
}
