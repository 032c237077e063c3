/*
 * Base for payment-methods fragments whose footer host is a PaymentMethodsHost.
 */
package com.jaldara.emea.payments

import com.jaldara.emea.ui.fragments.FooterHostGuest

abstract class AbstractPaymentMethodsGuest :
    FooterHostGuest<PaymentMethodsHost>() {
}
