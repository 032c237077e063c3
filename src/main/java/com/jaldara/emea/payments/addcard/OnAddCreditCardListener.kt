/*
 * Callback contract for hosts that can open the add-card flow.
 */
package com.jaldara.emea.payments.addcard

interface OnAddCreditCardListener {
    fun showAddCreditCardFlow()
}
