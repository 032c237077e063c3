/*
 * Implements the hosted-payment confirmation with no behaviour. Subscribing to required actions
 * does nothing, and no activity contract is supplied.
 */
package com.jaldara.emea.paymentprovider.hostedpayment

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.order.revieworder.PaymentProviderSubmitOrderHostedPaymentConfirmation
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel

class EmptyPaymentProviderSubmitOrderHostedPaymentConfirmationImpl :
        PaymentProviderSubmitOrderHostedPaymentConfirmation {

    override fun subscribeToRequiredAction(
            viewModel: ReviewOrderViewModel,
            fragment: Fragment,
            launcher: ActivityResultLauncher<Bundle>?,
            title: String
    ) {
        /*no op*/
    }

    /**
     * Callers get null here, so there is no hosted-payment activity to register a launcher for;
     * subscribeToRequiredAction's launcher parameter is nullable for that case.
     */
    override fun getHostedPaymentActivityContract(): ActivityResultContract<Bundle, Pair<RequiredActionDTO?, TendersDTO?>>? =
        null

}
