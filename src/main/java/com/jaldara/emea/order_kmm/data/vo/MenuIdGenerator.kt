package com.jaldara.emea.order_kmm.data.vo

/**
 * Every read of a property returns its current value and then advances it, so the first read gives
 * 0.
 */
object MenuIdGenerator {
    var menuEntityId = 0L
        get() = field++

    var menuTranslationId = 0L
        get() = field++

    var menuProductId = 0L
        get() = field++

    var menuBeanProductId = 0L
        get() = field++
}
