/*
 * Feeds a list with sticky headers, where each row is a pair of display attributes and the
 * underlying history item. Rows and headers read the pair at the same position. Header ids group
 * rows so that last-week entries share one header and older ones share one header per month. The
 * list reports no rows until both the entries and the reward tier have been set, and each setter
 * refreshes only once the other value exists. A clicked position is mapped back to its item.
 */
package com.jaldara.emea.features.profile.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.databinding.ItemHistoryBinding
import com.jaldara.emea.databinding.ItemHistoryHeaderBinding
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.features.profile.history.viewholders.HistoryItemHeaderViewHolder
import com.jaldara.emea.features.profile.history.viewholders.HistoryItemViewHolder
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.utils.DateUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class HistoryListAdapter(private val context: Context,
                         private val historyItemClickedListener: (HistoryItem) -> Unit) : ClickableRecyclerAdapter<HistoryItemViewHolder>(), StickyRecyclerHeadersAdapter<HistoryItemHeaderViewHolder> {

	private var _attributeSets: List<Pair<HistoryAttributeSet, HistoryItem>>? = null
	private var _rewardTierLevel: RewardTierLevel? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryItemViewHolder {
		return HistoryItemViewHolder(
			binding = ItemHistoryBinding.inflate(LayoutInflater.from(this.context), parent, false),
			viewHolderClickListener = this.viewHolderClickListener
		)
	}

	/**
	 * Rows with equal ids share a header: 1 for last week, otherwise the month id. A position with
	 * no entry yields 0.
	 */
	override fun getHeaderId(position: Int): Long {
		val attrSet = this._attributeSets?.getOrNull(position)?.first
		return attrSet?.let { attrSet ->
			if (DateUtils.isLastWeek(attrSet.timestamp)) {
				1L
			} else {
				DateUtils.getMonthId(attrSet.timestamp)
			}
		} ?: 0
	}

	override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
		this._attributeSets?.getOrNull(position)?.let {attrSet ->
			holder.rewardTierLevel = this._rewardTierLevel
			holder.bind(attrSet.first)
		}
	}

	override fun onCreateHeaderViewHolder(parent: ViewGroup) = HistoryItemHeaderViewHolder(
		binding = ItemHistoryHeaderBinding.inflate(LayoutInflater.from(this.context), parent, false))

	override fun onBindHeaderViewHolder(holder: HistoryItemHeaderViewHolder, position: Int) {
		this._attributeSets?.getOrNull(position)?.let {
			it.first?.let { attrSet -> holder.bind(attrSet) }
		}
	}

	/**
	 * The count stays 0 until both the entries and the tier are known, so no row is bound before a
	 * tier exists.
	 */
	override fun getItemCount() = safeLet(this._attributeSets, this._rewardTierLevel) { attrSets, rewardTier ->
		attrSets.size
	} ?: 0

	fun setHistoryItems(historyItems: List<Pair<HistoryAttributeSet, HistoryItem>>) {
		this._attributeSets = historyItems

		// Without a tier the count is still 0, so refreshing now would show nothing;
		// setRewardStatus refreshes once the tier arrives.
		if (this._rewardTierLevel != null) {
			this.notifyDataSetChanged()
		}
	}

	override fun onItemClicked(position: Int) {
		this._attributeSets?.getOrNull(position)?.let {
			it.second?.let { historyItem -> historyItemClickedListener(historyItem) }
		}
	}

	fun setRewardStatus(rewardTierLevel: RewardTierLevel?) {
		this._rewardTierLevel = rewardTierLevel

		if (this._attributeSets != null) {
			this.notifyDataSetChanged()
		}
	}
}
