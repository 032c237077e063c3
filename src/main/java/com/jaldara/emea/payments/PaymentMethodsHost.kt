/*
 * Navigation, footer and dialog callbacks that PaymentMethodsActivity provides to its guest
 * fragments. showBillingAddress passes its possibly null required action on to the billing-address
 * screen.
 */
package com.jaldara.emea.payments

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.FooterHost

interface PaymentMethodsHost : FooterHost, DialogHost {

    fun showAddCreditCard()

    fun showEditCreditCard(paymentMethodModel: PaymentMethodModel)

    fun showBillingAddress(requiredAction: RequiredActionDTO?)

    fun navigateBack()
}
