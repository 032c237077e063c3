/*
 * A function object that returns "|" for any price, null included.
 */
package com.jaldara.emea.order_kmm.viewmodels

private object ReviewOrderViewModelProductPriceSeparator : ((Double?) -> CharSequence) {
    override fun invoke(it: Double?): CharSequence = "|"
}
