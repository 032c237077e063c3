// Stand-in for the card-checkout client's AccessCheckoutClient (com.torbetix.access.checkout client
// library), which no registry here serves.
package com.torbetix.access.checkout.client.session

import com.torbetix.access.checkout.client.session.model.CardDetails
import com.torbetix.access.checkout.client.session.model.SessionType

interface AccessCheckoutClient {
    fun generateSessions(cardDetails: CardDetails, sessionTypes: List<SessionType>)
}
