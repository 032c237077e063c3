// Stand-in for the card-checkout client's CardDetails (com.torbetix.access.checkout client
// library), which no registry here serves: the card number, expiry date (MM/YY) and CVC.
package com.torbetix.access.checkout.client.session.model

class CardDetails private constructor(
    internal val pan: String?,
    internal val expiryDate: String?,
    internal val cvc: String?
) {
    class Builder {
        private var pan: String? = null
        private var expiryDate: String? = null
        private var cvc: String? = null

        fun pan(pan: String) = apply { this.pan = pan }
        fun expiryDate(expiryDate: String) = apply { this.expiryDate = expiryDate }
        fun cvc(cvc: String) = apply { this.cvc = cvc }
        fun build() = CardDetails(pan, expiryDate, cvc)
    }
}
