package com.jaldara.emea.order_kmm.data.vo

/** A line of the basket is named by its cart product id. */
typealias CartId = CartProductId
