/*
 * A function object that builds an OrderMenuProductBean from a translation, an id and a sku,
 * passing all three unchanged to the constructor.
 */
package com.jaldara.emea.order_kmm.data.vo

internal object MenuEntityToViewDataProduct6_2_1 :
    Function3<TranslationDTO, String, String, OrderMenuProductBean> {
    override fun invoke(
        translation: TranslationDTO,
        id: String,
        sku: String
    ): OrderMenuProductBean =
        OrderMenuProductBean(translation, id, sku)
}
