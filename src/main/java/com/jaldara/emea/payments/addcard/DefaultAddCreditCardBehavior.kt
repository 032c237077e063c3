/*
 * Opens the add-card flow only for fragments implementing OnAddCreditCardListener; other fragments
 * are ignored.
 */
package com.jaldara.emea.payments.addcard

import androidx.fragment.app.Fragment

class DefaultAddCreditCardBehavior : AddCreditCardBehavior {
    override fun addCreditCard(fragment: Fragment) {
        if (fragment is OnAddCreditCardListener) {
            fragment.showAddCreditCardFlow()
        }
    }
}
