// Stand-in for the card-checkout client's SessionType (com.torbetix.access.checkout client
// library), which no registry here serves.
package com.torbetix.access.checkout.client.session.model

enum class SessionType {
    CARD
}
