/*
 * Holds the result of an order submission, which may carry a required action, a submit-order
 * response, both or neither.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import kotlinx.serialization.Serializable

@Serializable(with = SubmitOrderChallengePossibilitySerializer::class)
data class SubmitOrderChallengePossibilityDTO(
    val requiredAction: RequiredActionDTO? = null,
    val submitOrderResponse: SubmitOrderDTO? = null
)
