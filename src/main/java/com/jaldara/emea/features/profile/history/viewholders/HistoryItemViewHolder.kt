/*
 * Binds one history row. It shows optional title and subtitle texts, a timestamp (a time for
 * today, a date otherwise) and an optional currency amount, plus an icon, a detail arrow and a
 * star rating. bind calls the base bind and then setAttributes, which decides every view's
 * visibility. The arrow's final visibility is set before the ripple check reads it, so that order
 * must be kept.
 */
package com.jaldara.emea.features.profile.history.viewholders

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.databinding.ItemHistoryBinding
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.addForegroundRippleIf
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import java.util.Date

class HistoryItemViewHolder(val binding: ItemHistoryBinding, viewHolderClickListener: ClickableRecyclerAdapter.ViewHolderClickListener) : ClickableRecyclerViewHolder<HistoryAttributeSet>(binding.root, viewHolderClickListener) {

    var rewardTierLevel: RewardTierLevel? = null

    override fun bind(data: HistoryAttributeSet) {
        super.bind(data)
        binding.detailArrowImage.show()
        setAttributes(data)
    }

    private fun setAttributes(attributeSet: HistoryAttributeSet?) {
        // Records whether a title or subtitle was shown, so that rows with no amount show the
        // timestamp only when some text accompanies it.
        var hasAnySupplementalText = false
        if (attributeSet?.supplemental?.takeNotEmpty() != null) {
            binding.historyItemTitle.show()
            binding.historyItemTitle.text = attributeSet.supplemental
            hasAnySupplementalText = true
        } else {
            binding.historyItemTitle.hide()
        }
        if (attributeSet?.supplemental2?.takeNotEmpty() != null) {
            binding.historyItemSubtitle.text = attributeSet.supplemental2
            binding.historyItemSubtitle.show()
            hasAnySupplementalText = true
        } else {
            binding.historyItemSubtitle.hide()
        }
        // A null timestamp falls back to 0L, which is not today, so the DATE format is chosen.
        val isToday = DateUtils.isToday(attributeSet?.timestamp ?: 0L)
        val timestampText = FormatUtils.formatDate(attributeSet?.timestamp?.let { Date(it) }, if(isToday) FormatUtils.DateTimeFormat.TIME else FormatUtils.DateTimeFormat.DATE)
        // orFalse turns a null attribute set into false, which hides the amount. For example,
        // hideDollarAmount() returning false becomes true here, so both the amount and the
        // timestamp are shown.
        if ((attributeSet?.hideDollarAmount()?.not()).orFalse()) {
            // A missing transactionAmount is formatted as zero.
            val amountText = FormatUtils.formatCurrency(itemView.context, attributeSet?.transactionAmount.orZero())
            binding.historyItemTimestamp.text = timestampText
            binding.historyItemTimestamp.show()
            binding.historyItemAmount.text = amountText
            binding.historyItemAmount.show()
        } else {
            binding.historyItemAmount.hide()
            binding.historyItemTimestamp.text = timestampText
            // For example, with both supplemental texts empty and the amount hidden, the timestamp
            // is hidden too.
            binding.historyItemTimestamp.showIf { hasAnySupplementalText }
        }

        // -1 marks an item without an image
        if (attributeSet?.drawableResource.orZero() == -1) {
            binding.historyItemImage.hideInvisible()
        } else {

            // The gold star drawable is drawn unscaled and centred; every other drawable is scaled
            // to fit.
            if (attributeSet?.drawableResource == R.drawable.ic_gold_star_filled_android) {
                binding.historyItemImage.scaleType = ImageView.ScaleType.CENTER
            } else {
                binding.historyItemImage.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            binding.historyItemImage.show()
            attributeSet?.drawableResource?.let { binding.historyItemImage.setImageResource(it) }
        }


        // Only the "Point" and "Points" types lose the arrow; a null type still shows it.
        if (attributeSet?.type != "Point" && attributeSet?.type != "Points") {
            binding.detailArrowImage.show()
        } else {
            binding.detailArrowImage.hideInvisible()
        }

        // The ripple appears only on rows whose arrow ended up visible, so point rows get none.
        binding.root.addForegroundRippleIf { binding.detailArrowImage.visibility == View.VISIBLE }

        binding.starView.setStars(attributeSet?.starsAmount?.toDouble(), true)

        // A null or non-positive star amount hides the star view.
        binding.starView.showIf { (attributeSet?.starsAmount ?: 0f) > 0f }
    }
}
