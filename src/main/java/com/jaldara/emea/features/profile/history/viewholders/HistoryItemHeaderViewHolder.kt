/*
 * Binds a history section header from one item's timestamp. If DateUtils.isLastWeek accepts the
 * timestamp, the header shows the localized "this week" label; otherwise it shows the timestamp
 * formatted as a month.
 */
package com.jaldara.emea.features.profile.history.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemHistoryHeaderBinding
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.FormatUtils
import java.util.Date

class HistoryItemHeaderViewHolder(val binding: ItemHistoryHeaderBinding) : BaseRecyclerViewHolder<HistoryAttributeSet>(binding.root) {
    override fun bind(historyItem: HistoryAttributeSet) {
        super.bind(historyItem)
        if (DateUtils.isLastWeek(historyItem.timestamp)) {
            // A null context gives an empty header instead of a crash.
            binding.historyHeader.text = binding.historyHeader.context?.getString(R.string.ActivityHistory_List_ThisWeek_Label) ?: ""
        } else {
            binding.historyHeader.text = formatMonth(historyItem.timestamp)
        }

    }

    private fun formatMonth(timestamp: Long?): String {
        // A null timestamp gives an empty string, so the header is blank rather than failing.
        return timestamp?.let { FormatUtils.formatDate(Date(it), FormatUtils.DateTimeFormat.MONTH) } ?: ""
    }
}
