/*
 * Strategy for starting the add-credit-card step from a given fragment.
 */
package com.jaldara.emea.payments.addcard

import androidx.fragment.app.Fragment

interface AddCreditCardBehavior {

    fun addCreditCard(fragment: Fragment)
}
