package com.jaldara.emea.order_kmm.data.vo

object SearchedProductIdGenerator {
    private var currentId = 0L

    // Each read hands out the current id and advances the counter.
    var searchedProductId: Long
        get() {
            return currentId++
        }
        set(value) {
            // Assigning here sets the next id handed out: after assigning 5, the next read returns
            // 5.
            currentId = value
        }
}
