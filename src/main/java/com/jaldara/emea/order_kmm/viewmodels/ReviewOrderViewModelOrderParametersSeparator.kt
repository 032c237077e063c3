/*
 * A function object that ignores its string and always returns "|".
 */
package com.jaldara.emea.order_kmm.viewmodels

private object ReviewOrderViewModelOrderParametersSeparator : ((String) -> CharSequence) {
    override fun invoke(it: String): CharSequence = "|"
}
