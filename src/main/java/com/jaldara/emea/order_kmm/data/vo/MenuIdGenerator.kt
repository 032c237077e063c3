package com.jaldara.emea.order_kmm.data.vo

/**
 * Every read of a property returns its current value and then advances it, so the first read gives
 * 0. Reads are synchronized: the menus are mapped on several threads at once (and Realm builds
 * entities as it reads them), and two reads must never get the same id.
 */
object MenuIdGenerator {
    var menuEntityId = 0L
        @Synchronized get() = field++

    var menuTranslationId = 0L
        @Synchronized get() = field++

    var menuProductId = 0L
        @Synchronized get() = field++

    var menuBeanProductId = 0L
        @Synchronized get() = field++
}
