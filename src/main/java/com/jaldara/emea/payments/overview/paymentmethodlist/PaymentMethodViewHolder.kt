/*
 * Fills one payment method row with its display text and an icon. When the model is selectable,
 * the icon is a checked or unchecked checkbox that shows isSelected. Otherwise it is the card-type
 * icon from CreditCardUtil.
 */
package com.jaldara.emea.payments.overview.paymentmethodlist

import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.databinding.ItemPaymentMethodBinding
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder
import com.jaldara.emea.utils.CreditCardUtil

class PaymentMethodViewHolder(
    private val binding: ItemPaymentMethodBinding,
    listener: ClickableRecyclerAdapter.ViewHolderClickListener
) : ClickableRecyclerViewHolder<PaymentMethodModel>(binding.root, listener) {

    override fun bind(data: PaymentMethodModel) {
        // Passes the model to the base holder first, then sets this row's own views.
        super.bind(data)
        binding.paymentLabel.text = data.cardDisplayString
        // Set on every bind whatever data.isSelected is. On Android this lets a TextView with
        // marquee ellipsizing scroll.
        binding.paymentLabel.isSelected = true

        // Make icon checkbox
        var paymentMethodIcon = CreditCardUtil.getCreditCardIconId(data.paymentMethodType)
        // The checkbox replaces the card icon only for selectable models, so a non-selectable row
        // keeps its card icon.
        if (data.isSelectable) {
            paymentMethodIcon = if (data.isSelected) {
                R.drawable.ic_checkbox_checked
            } else {
                R.drawable.ic_checkbox_unchecked
            }
        }
        // Zero is treated as no icon, and the image view is cleared.
        if (paymentMethodIcon != 0) {
            binding.paymentImage.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.paymentImage.context,
                    paymentMethodIcon
                )
            )
        } else {
            binding.paymentImage.setImageDrawable(null)
        }
    }
}
