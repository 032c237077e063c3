/*
 * Shows cards in a RecyclerView list. Submitted lists are diffed by card id and then by equality,
 * so only changed rows rebind. Each row holder gets the four click callbacks when it is created,
 * and the shared coupon count and rewards level when it is bound, so set those before submitting a
 * list.
 */
package com.jaldara.emea.cards.scan.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards.databinding.ItemScanAndPayCardBinding
import com.jaldara.emea.cards.scan.viewholders.CardViewHolder

class CardAdapter(
    private val onManageCardClick: (Card) -> Unit,
    private val onMakeDefaultClick: (Card) -> Unit,
    private val onRewardButtonClick: () -> Unit,
    private val onAddMoneyButtonClick: (Card) -> Unit
) : ListAdapter<Card, CardViewHolder>(object : DiffUtil.ItemCallback<Card>() {
    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
        // Rows match by cardId, so a card whose other fields change is updated in place instead of
        // being removed and re-added.
        return oldItem.cardId == newItem.cardId
    }

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        // Uses Card's equals, and any differing field makes that row rebind.
        return oldItem == newItem
    }
}) {
    /**
     * Number of coupons shown on each card
     */
    var couponsSize = 0
    var rewardsLevel = "Welcome"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemScanAndPayCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding, onManageCardClick, onMakeDefaultClick, onRewardButtonClick, onAddMoneyButtonClick)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // couponsSize and rewardsLevel are read only here, so changing them alone leaves already
        // visible rows showing old values until they rebind.
        holder.bind(getItem(position), couponsSize, rewardsLevel)
    }


    /**
     * Stores the rewards level and submits a copy of [list], so the adapter
     * diffs it against the current list instead of treating it as the same instance.
     */
    fun submitCardList(list: List<Card>?, rewardsLevel: String) {
        // A null list counts as size zero here, and submitting null clears the adapter.
        val updatedList = if (list.orEmpty().size == currentList.size) {
            list?.toList()
        } else {
            list
        }
        this.rewardsLevel = rewardsLevel
        submitList(updatedList?.toList())
    }
}
