/*
 * Shows payment methods in a RecyclerView list with selection support, and can add one extra
 * trailing row for adding a new payment method. getItemCount and getItemViewType both read
 * listSelectionMode and canAddPaymentMethod, so the extra row exists only while the mode is normal
 * and adding is allowed. View type ints are ViewType ordinals, which onCreateViewHolder turns into
 * a holder and onBindViewHolder and onItemClicked use to pick what to bind or which listener to
 * call. Until setListSelectionMode is called, the mode is null and the list has no add row.
 */
package com.jaldara.emea.payments.overview.paymentmethodlist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.databinding.ItemPaymentMethodBinding
import com.jaldara.emea.ui.widgets.lists.ListSelectionMode
import com.jaldara.emea.ui.widgets.lists.adapters.MultiSelectionAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder
import com.jaldara.emea.ui.widgets.lists.viewholders.SimpleClickableViewHolder

class PaymentMethodListAdapter(
    paymentMethodModels: List<PaymentMethodModel>,
    private val paymentMethodSelectListener: PaymentMethodSelectListener,
    private val addPaymentMethodClickListener: AddPaymentMethodClickListener,
    private val canAddPaymentMethod: Boolean
) : MultiSelectionAdapter<PaymentMethodModel, ClickableRecyclerViewHolder<*>>(
    paymentMethodModels
) {
    /**
     * Local copy of the mode that the base class also receives; null counts as not normal, so no
     * add row is shown.
     */
    private var listSelectionMode: ListSelectionMode? = null

    /**
     * Stores the mode before delegating, so count and view type read the new mode if the base
     * class refreshes the list from within.
     */
    override fun setListSelectionMode(listSelectionMode: ListSelectionMode) {
        this.listSelectionMode = listSelectionMode
        super.setListSelectionMode(listSelectionMode)
    }

    /**
     * Ordinals serve as view type ints and are turned back through values(), so reordering the
     * constants changes which holder each int creates.
     */
    private enum class ViewType {
        PAYMENT_METHOD, ADD
    }

    fun interface PaymentMethodSelectListener {
        fun onPaymentMethodSelected(paymentMethodModel: PaymentMethodModel, position: Int)
    }

    fun interface AddPaymentMethodClickListener {
        fun onAddPaymentMethodClick()
    }

    // In normal mode the last row is the "add payment method" entry, if adding is allowed
    override fun getItemViewType(position: Int): Int =
        if (listSelectionMode?.isNormalMode() == true && position == itemCount - 1) {
            // Example: 3 models in normal mode with adding allowed gives itemCount 4, so position
            // 3 is ADD. Without adding, itemCount is 3 and position 2 is a real model.
            if (canAddPaymentMethod) ViewType.ADD.ordinal else ViewType.PAYMENT_METHOD.ordinal
        } else {
            ViewType.PAYMENT_METHOD.ordinal
        }

    private fun getViewType(position: Int) = ViewType.values()[getItemViewType(position)]

    override fun onItemClicked(position: Int) {
        when (getViewType(position)) {
            // The add row is always last, so every PAYMENT_METHOD position is also a valid index
            // into the models.
            ViewType.PAYMENT_METHOD -> paymentMethodSelectListener.onPaymentMethodSelected(
                getPaymentModel(position),
                position
            )
            ViewType.ADD -> addPaymentMethodClickListener.onAddPaymentMethodClick()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ClickableRecyclerViewHolder<*> =
        when (ViewType.values()[type]) {
            ViewType.ADD -> createAddPaymentMethodViewHolder(parent)
            else -> createPaymentMethodViewHolder(parent)
        }

    private fun createPaymentMethodViewHolder(parent: ViewGroup): ClickableRecyclerViewHolder<*> {
        val binding = ItemPaymentMethodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentMethodViewHolder(binding, viewHolderClickListener)
    }

    private fun createAddPaymentMethodViewHolder(parent: ViewGroup): ClickableRecyclerViewHolder<*> {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_add_payment_method,
                parent,
                false
            )
        // The add row has no model, so it is bound with null as soon as it is created.
        return SimpleClickableViewHolder(view, viewHolderClickListener).apply { bind(null) }
    }

    override fun onBindViewHolder(holder: ClickableRecyclerViewHolder<*>, position: Int) {
        when (getViewType(position)) {
            // The safe cast skips binding when the holder is not the expected type.
            ViewType.PAYMENT_METHOD -> (holder as? PaymentMethodViewHolder)?.bind(
                getPaymentModel(
                    position
                )
            )
            ViewType.ADD -> (holder as? SimpleClickableViewHolder)?.bind(null)
        }
    }

    /**
     * Example: 2 models, normal mode, adding allowed gives 3. Any other mode, or no adding, gives
     * 2.
     */
    override fun getItemCount(): Int = if (listSelectionMode?.isNormalMode() == true &&
        canAddPaymentMethod
    ) {
        getPaymentModels().size + 1
    } else {
        getPaymentModels().size
    }
}
