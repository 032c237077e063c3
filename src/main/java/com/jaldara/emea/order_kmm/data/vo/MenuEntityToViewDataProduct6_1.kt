package com.jaldara.emea.order_kmm.data.vo

// Builds a size holding a single bean with the same translation.
internal object MenuEntityToViewDataProduct6_1 :
    Function3<TranslationDTO, String, String, OrderMenuProductSize> {
    override fun invoke(translation: TranslationDTO, id: String, sku: String): OrderMenuProductSize {
        // One translation labels both the size and its single bean, and no other beans are added.
        return OrderMenuProductSize(translation, listOf(OrderMenuProductBean(translation, id, sku)))
    }
}
