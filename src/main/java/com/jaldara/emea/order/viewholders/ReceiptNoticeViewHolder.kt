/*
 * Fills one previous-order receipt notice row from the receipt variant of the view data. It sets
 * the greeting title, store name and prep-time label from string resources. It sends taps on the
 * directions and receipt buttons to the optional listener. It shows the rewards progress and
 * divider only when the data supports stars on checkout and both point values are nonzero.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemMenuPreviousOrderNoticeBinding
import com.jaldara.emea.order.previous.PreviousOrderAdapter
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.showIf

class ReceiptNoticeViewHolder(
    val binding: ItemMenuPreviousOrderNoticeBinding,
    private var _listener: PreviousOrderAdapter.OnClickListener?
) : BaseRecyclerViewHolder<PreviousOrderViewData>(binding.root) {

    override fun bind(data: PreviousOrderViewData){

        // The cast throws ClassCastException for any other PreviousOrderViewData subtype, so the
        // adapter must bind only receipt notices to this holder.
        val receiptData = data as PreviousOrderViewData.ReceiptNoticeViewData

        binding.title.text = binding.title.context.getString(R.string.Order_Previous_SeeYouSoon_Title,receiptData.userName)
        binding.pickUpValue.text = receiptData.store.storeName

        binding.readyLabel.text = binding.readyLabel.context.getString(
            R.string.Order_ReviewOrder_SelectedStore_PrepTime_Label,
            receiptData.minimumWait.toString(),
            receiptData.maximumWait.toString()
        )
        // The label is hidden only when neither wait is positive; for example, minimum 0 and
        // maximum 5 still shows it with "0" and "5".
        binding.readyLabel.showIf { receiptData.minimumWait > 0 || receiptData.maximumWait > 0 }

        binding.getDirectionsBtn.setOnClickListener {
            // The listener is read when the tap happens, not at bind time; if it is null, the tap
            // does nothing.
            _listener?.getDirections((data as PreviousOrderViewData.ReceiptNoticeViewData).store)
        }

        binding.receiptBtn.setOnClickListener {
            _listener?.viewReceipt((data as PreviousOrderViewData.ReceiptNoticeViewData).orderToken)
        }

        // Without star support both views are hidden, whatever the point values are.
        if (receiptData.supportsStarsOnCheckout) {
            // Both values must be nonzero, so 3 earned with 0 needed fails the check; the star
            // counts below are set either way.
            binding.rewardsProgress.root.showIf { receiptData.pointsEarned != 0.0f && receiptData.pointsNeeded != 0.0f }
            binding.divider.root.showIf { receiptData.pointsEarned != 0.0f && receiptData.pointsNeeded != 0.0f }

            binding.rewardsProgress.rewardStarsEarned.setStars(
                receiptData.pointsEarned.toDouble()
            )
            // The "+" put before the needed count marks it as a minimum.
            binding.rewardsProgress.rewardStarsNeeded.setStars(
                receiptData.pointsNeeded.toDouble(),
                prepending = "+"
            )
        } else {
            binding.rewardsProgress.root.hide()
            binding.divider.root.hide()
        }
    }
}
