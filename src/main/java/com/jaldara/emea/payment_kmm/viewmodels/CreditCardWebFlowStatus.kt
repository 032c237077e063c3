/*
 * Models the three stages of adding a card through a web flow; the two later stages carry the
 * required action, which may be null.
 */
package com.jaldara.emea.payment_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO

sealed class CreditCardWebFlowStatus {
    object NotStarted : CreditCardWebFlowStatus()
    data class WebUrlReceived(val requiredAction: RequiredActionDTO?) : CreditCardWebFlowStatus()
    data class CreditCardAdded(val requiredAction: RequiredActionDTO?) : CreditCardWebFlowStatus()
}
