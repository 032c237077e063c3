package com.jaldara.emea.order.revieworder

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import kotlin.Pair

/**
 * This is an interface specifying how a payment provider getting involved in a submitted order
 * during Review Order screen might use confirmations.
 */
interface PaymentProviderSubmitOrderHostedPaymentConfirmation {
    /**
     * launcher takes the same Bundle input as the contract from getHostedPaymentActivityContract.
     */
    fun subscribeToRequiredAction(reviewOrderViewModel: ReviewOrderViewModel, lifecycleOwner: Fragment, launcher: ActivityResultLauncher<Bundle>?, title: String)
    /**
     * The result pairs the required action with the tenders.
     */
    fun getHostedPaymentActivityContract(): ActivityResultContract<Bundle, Pair<RequiredActionDTO?, TendersDTO?>>?
}
