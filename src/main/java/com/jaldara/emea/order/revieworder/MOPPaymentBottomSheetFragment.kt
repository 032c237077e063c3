/*
 * Shows the place-order payment sheet and fills the base sheet's bill from the pricing held by the
 * activity-scoped review order view model. Each non-null pricing emission is cached and then
 * setupBill redraws the bill from it. A null emission is only logged, so the last bill stays on
 * screen.
 */
package com.jaldara.emea.order.revieworder

import android.os.Bundle
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class MOPPaymentBottomSheetFragment : PaymentOptionsBottomSheetFragment() {
    /**
     * Null until the first non-null pricing arrives, and each amount getter reads it again on
     * every access.
     */
    private var pricingResponse: PricingDTO? = null

    companion object {
        val TAG: String = "MOPPaymentBottomSheetFragment"
        fun newInstance(): MOPPaymentBottomSheetFragment {
            return MOPPaymentBottomSheetFragment().apply {
                arguments = Bundle()
            }
        }
    }
    /**
     * Shared with the host activity, like reviewOrderViewModel.
     */
    override val viewModel: PaymentViewModel by activityViewModel()

    override val reviewOrderViewModel: ReviewOrderViewModel by activityViewModel()

    override val buttonTitle: String get() = getString(R.string.Order_ReviewOrder_Payment_CTA_Primary_PlaceOrder)

    override val buttonExtendedTitle: String get() = getString(R.string.Order_ReviewOrder_Payment_CTA_Primary_ReloadAndPlaceOrder)

    override val subtotal: Double
        get() = pricingResponse?.summary?.subTotalAmount.orZero()

    override val discount: Double
        get() = pricingResponse?.summary?.discountAmount.orZero()

    override val tax: Double
        get() = pricingResponse?.summary?.taxAmount.orZero()

    override val total: Double
        get() = pricingResponse?.summary?.totalAmount.orZero()

    override val stars: Double?
        get() = pricingResponse?.summary?.stars

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // and added again when the view is recreated.
        reviewOrderViewModel.getPricingResponse().observe(viewLifecycleOwner) { pricing ->
            if (pricing == null) {
                Timber.e("Pricing response is null")
            } else {
                // The pricing is cached before setupBill runs, so the getters already return the
                // new amounts when it does.
                pricingResponse = pricing
                setupBill()
            }
        }
    }
}
