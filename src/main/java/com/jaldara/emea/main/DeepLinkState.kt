/*
 * The closed set of destinations a deep link can resolve to. The cases without data are
 * singletons. Inbox carries the selected message, Product carries a product id, and Unsupported is
 * a case of its own.
 */
package com.jaldara.emea.main

import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.order_kmm.data.vo.ProductId

sealed class DeepLinkState {
    object Cards : DeepLinkState()
    object Order : DeepLinkState()
    object PayInStore : DeepLinkState()
    object Home : DeepLinkState()
    object Help : DeepLinkState()
    object Stores : DeepLinkState()
    object RewardsDetails : DeepLinkState()
    object Unsupported : DeepLinkState()
    data class Inbox(val message: InboxMessageSelectionModel) : DeepLinkState()
    data class Product(val id: ProductId) : DeepLinkState()
}
