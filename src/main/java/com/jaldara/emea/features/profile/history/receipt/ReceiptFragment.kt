/*
 * Shows the receipt for one activity-history item handed in through newInstance. onViewCreated
 * reads that item back and fills the toolbar, date line, title with star count, and an optional
 * payment-details block. For the "Payment" type the pricing view is hidden and the details block
 * is pinned under the title. For every other type the pricing view is filled and the details block
 * is pinned under it.
 */
package com.jaldara.emea.features.profile.history.receipt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.databinding.FragmentReceiptBinding
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.history_kmm.data.vo.PaymentDetails
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.dialogs.errordetails.detailsrenderers.PaymentDetailsRenderer
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.widgets.StarbucksPricingView
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.FragmentArgumentDelegate
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class ReceiptFragment : GuestFragment<ReceiptHost>() {

    companion object {
        /**
         * The item goes through the argument delegate that onViewCreated reads back, so a fragment
         * made any other way shows only the bare layout.
         */
        fun newInstance(attributeSet: HistoryAttributeSet) =
            ReceiptFragment().apply {
                this.historyItem = attributeSet
            }
    }

    override val viewModel by viewModel<ReceiptViewModel>()
    override val layoutRes = R.layout.fragment_receipt

    val binding by viewBindingFragment { FragmentReceiptBinding.bind(requireView()) }
    private var historyItem by FragmentArgumentDelegate<HistoryAttributeSet?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no item was supplied, nothing is initialised and the layout keeps its defaults.
        historyItem?.let { initView(it) }
    }

    private fun initView(attributeSet: HistoryAttributeSet) {
        initToolbarTitle(attributeSet)
        initDateText(binding, attributeSet)
        initReceiptTitle(binding, attributeSet)
        initDetails(binding, attributeSet)
        // The type match ignores case, so "PAYMENT" or "payment" also takes this branch.
        if (attributeSet.type.equals("Payment", ignoreCase = true)) {
            binding.pricingView.hide()
            // The details block is re-anchored to the title so it sits under the title and not
            // under the hidden pricing view.
            constrainDetailsTo(binding, binding.title)
        } else {
            initPricingView(binding, attributeSet)
            constrainDetailsTo(binding, binding.pricingView)
        }
    }

    private fun initPricingView(binding: FragmentReceiptBinding, attributeSet: HistoryAttributeSet) {
        // A missing amount or star count falls back to zero through orZero, and stars are widened
        // to Double before they are passed. The earned-points row is forced on even when the value
        // is zero.
        binding.pricingView.init(
            StarbucksPricingView.ViewData.from(
                attributeSet.transactionAmount.orZero(),
                paymentMethod = attributeSet.getCardNickName(),
                pointsEarned = attributeSet.starsAmount?.toDouble().orZero(),
                forceShowPointsEarned = true,
                context = requireContext()
            )
        )
    }

    private fun initDateText(
        binding: FragmentReceiptBinding,
        attributeSet: HistoryAttributeSet
    ) {
        // Date and time are formatted separately from the same timestamp, read as epoch
        // milliseconds by Date(Long). A null timestamp passes null to both formatDate calls.
        binding.date.text = getString(
            R.string.ActivityHistory_List_DateFormat,
            FormatUtils.formatDate(
                attributeSet.timestamp?.let { Date(it) },
                FormatUtils.DateTimeFormat.DATE
            ),
            FormatUtils.formatDate(
                attributeSet.timestamp?.let { Date(it) },
                FormatUtils.DateTimeFormat.TIME
            )
        )
    }

    private fun constrainDetailsTo(binding: FragmentReceiptBinding, view: View) {
        // The set is cloned from the container's current constraints, so applying it changes only
        // the details block's top link. The target view must carry an id for the connection to
        // resolve.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        constraintSet.connect(binding.detailsContainer.id, ConstraintSet.TOP, view.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.container)
    }

    private fun initDetails(binding: FragmentReceiptBinding, attributeSet: HistoryAttributeSet) {
        // Without payment details the details container stays empty.
        val paymentDetails = attributeSet.paymentDetails ?: return
        binding.detailsContainer.addView(
            PaymentDetailsRenderer.render(
                context = requireContext(),
                details = paymentDetails.toErrorDetails(attributeSet),
                renderOptions = 1
            )
        )
    }

    private fun initReceiptTitle(
        binding: FragmentReceiptBinding,
        attributeSet: HistoryAttributeSet
    ) {
        // The star count is hidden for "SvcTransaction" and "Payment". Other types show it with a
        // green star on its end side. If the fragment has no context, the drawable is null and no
        // icon appears.
        if (
            attributeSet.type.equals("SvcTransaction", ignoreCase = true) ||
            attributeSet.type.equals("Payment", ignoreCase = true)
        ) {
            binding.starCountText.hide()
        } else {
            binding.starCountText.show()
            binding.starCountText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_star_green) },
                null
            )
        }

        // Only "SvcTransactionWithPoints" writes the star count and the stars-earned title. Other
        // types, for example one that still shows the star view, get the reload title built from
        // the two supplemental fields.
        if (attributeSet.type.equals("SvcTransactionWithPoints", ignoreCase = true)) {
            binding.starCountText.text = attributeSet.starsAmount.toString()
            binding.title.text = getString(R.string.ActivityHistory_Details_StarsEarned_Label)
        } else {
            binding.title.text =
                getString(
                    R.string.ActivityHistory_Details_Reload_Label,
                    attributeSet.supplemental,
                    attributeSet.supplemental2
                )
        }
    }

    private fun initToolbarTitle(historyItem: HistoryAttributeSet) {
        // The app bar is inflated with no parent, because the host attaches it itself. The right
        // label shows the item id, such as "#42" for id 42. With no host attached, the toolbar is
        // left unchanged.
        val toolbarView = layoutInflater.inflate(R.layout.two_label_appbar, null)
        val title = toolbarView.findViewById<TextView>(R.id.toolbarTitle)
        val rightText = toolbarView.findViewById<TextView>(R.id.toolbarTitleRightText)
        title.setText(R.string.ActivityHistory_Receipt_Header_Title)
        rightText.text = "#${historyItem.id}"
        fragmentHost?.setCustomToolbarView(
            toolbarView,
            false,
            ToolbarNavigationType.BACK,
            false,
            false
        )
    }

    /**
     * Wraps the payment details in the shape PaymentDetailsRenderer accepts. Timestamp and amount
     * come from the history item, not from the details.
     */
    private fun PaymentDetails.toErrorDetails(historyItem: HistoryAttributeSet) =
        StarbucksErrorDetails.PaymentErrorDetails(
            type = this.type,
            status = this.status,
            timestamp = historyItem.timestamp,
            amount = historyItem.transactionAmount,
            reference = this.reference,
            externalReference = this.externalReference,
            storeName = this.storeName
        )
}
