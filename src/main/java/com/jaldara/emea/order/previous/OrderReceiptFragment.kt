/*
 * Shows one receipt as a divided vertical list. The receipt id comes from the "data" argument that
 * newInstance sets, and the host activity closes when that id is absent or the view model's
 * getReceipt returns null for it. Otherwise rows come from the view model's receipt LiveData and
 * are passed to an OrderSummaryAdapter. The key passed to putString in newInstance must match the
 * one read in receiptId.
 */
package com.jaldara.emea.order.previous

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.databinding.FragmentOrderReceiptBinding
import com.jaldara.emea.order_kmm.viewmodels.OrderReceiptViewModel
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class OrderReceiptFragment : BaseFragment() {
    override val viewModel: OrderReceiptViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_order_receipt

    /**
     * The argument is read on first access, which happens in onViewCreated, after newInstance has
     * set the arguments.
     */
    private val receiptId: String? by lazy {
        arguments?.getString("data")
    }

    override val toolbarTitle: String get() = getString(R.string.Order_Receipt_Header_Title)

    private val orderSummaryAdapter: OrderSummaryAdapter = OrderSummaryAdapter()

    /**
     * This binds to the view that already exists instead of inflating one, so it may only be read
     * once the fragment has a view.
     */
    val binding: FragmentOrderReceiptBinding by viewBindingFragment {
        FragmentOrderReceiptBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.receiptRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = orderSummaryAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        // A non-null getReceipt result means the id matched a receipt. finish only requests
        // closing and execution carries on, so the observer below is still registered.
        if (receiptId == null || viewModel.getReceipt(receiptId!!) == null) {
            Timber.e("Receipt id null, finishing OrderReceiptActivity...")
            requireActivity().finish()
        }

        // Each emitted list replaces the adapter contents, and ListAdapter diffs it against the
        // previous list.
        viewModel.receipt.observe(viewLifecycleOwner, { orderSummaryAdapter.submitList(it) })
    }

    companion object {
        @JvmStatic
        fun newInstance(data: String): OrderReceiptFragment {
            return OrderReceiptFragment().apply {
                arguments = Bundle().apply { putString("data", data) }
            }
        }
    }
}
