/*
 * Drives CustomCardinal for a payment step: configuring it with the fragment's application
 * context, then starting it with the JWT from a required action's device data collection. A
 * completed setup hands the consumer session id to the caller, while a failed validation shows the
 * generic API error on the hosting BaseActivity.
 */
package com.jaldara.emea.paymentprovider

import androidx.fragment.app.Fragment
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.cardinalworldpay.CustomCardinal
import com.jaldara.emea.ui.activities.BaseActivity

open class CardinalInitializer(val cardinal: CustomCardinal) {

    fun configureCardinal(fragment: Fragment, cardinalConfigurationParameters: CardinalConfigurationParameters){
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        cardinal.configure(fragment.requireContext().applicationContext, cardinalConfigurationParameters)
    }

    fun initCardinal(fragment: Fragment,requiredAction: RequiredActionDTO, onSuccess: (String) -> Unit) {
        // Missing device data or a null JWT is sent as an empty string rather than null.
        cardinal.init(requiredAction.deviceDataCollection?.jwt.orEmpty(), object : CardinalInitService {
            override fun onSetupCompleted(consumerSessionId: String?) {
                // A null session id is dropped, so onSuccess never runs in that case.
                consumerSessionId?.let { onSuccess(it) }
            }

            // The error is silently skipped when the fragment has no activity or its activity is
            // not a BaseActivity.
            override fun onValidated(validateResponse: ValidateResponse?, serverJwt: String?) {
                // A failed or missing validation shows the generic API error dialog
                if (!validateResponse?.isValidated.orFalse()) {
                    (fragment.activity as? BaseActivity)?.showApiError(ApiError(),
                        500, R.id.alert_id_general_api_error)
                }
            }
        })
    }
}
