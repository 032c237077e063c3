/*
 * Binds the header row of a previous-order receipt group, showing the order's date as TIME_DATE
 * formatted text. Tapping the receipt button passes the bound item's id to viewReceipt.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.databinding.ItemMenuOrderPreviousSeparatorBinding
import com.jaldara.emea.order.previous.PreviousOrderAdapter
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData.ReceiptHeaderViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import java.util.Date

class ReceiptHeaderViewHolder(
    val binding: ItemMenuOrderPreviousSeparatorBinding,
    private var _listener: PreviousOrderAdapter.OnClickListener?
) : BaseRecyclerViewHolder<PreviousOrderViewData>(binding.root) {

    override fun bind(data: PreviousOrderViewData) {
        // The cast throws for any other PreviousOrderViewData subtype, so only header items may be
        // routed to this holder.
        val headerData = data as ReceiptHeaderViewData
        binding.apply {
            dateLabel.setText(FormatUtils.formatDate(Date(headerData.date), FormatUtils.DateTimeFormat.TIME_DATE))

            receiptBtn.setOnClickListener {
                // It uses data.id, which is the same object as headerData, because the cast above
                // has already succeeded.
                _listener?.viewReceipt(data.id)
            }
        }
    }
}
