package com.jaldara.emea.order.viewholders

import com.jaldara.emea.databinding.ItemMenuOrderFooterBinding
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

/**
 * The closing row of the previous-orders list. ReceiptFooterViewData carries nothing, so the
 * inherited bind leaves the row as inflated.
 */
class FooterViewHolder(
    val binding: ItemMenuOrderFooterBinding
) : BaseRecyclerViewHolder<PreviousOrderViewData>(binding.root)
