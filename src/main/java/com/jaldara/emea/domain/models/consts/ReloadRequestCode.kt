/*
 * Three distinct integer request codes; values must stay unique to be told apart.
 */
package com.jaldara.emea.domain.models.consts

object ReloadRequestCode {
    const val REQUEST_CODE_PASSWORD_CONFIRMATION = 1
    const val REQUEST_CODE_ADD_PAYMENT = 2
    const val REQUEST_CODE_ADD_PAYMENT_WEB = 4
}
