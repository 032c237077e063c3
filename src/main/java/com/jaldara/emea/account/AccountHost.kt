/*
 * Callbacks that account fragments call on their host, plus footer and dialog hosting.
 */
package com.jaldara.emea.account

import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.FooterHost

interface AccountHost : FooterHost, DialogHost {

    fun onLogin()

    fun showSignUp()

    fun showSignIn()

    fun showForgotPassword()

    fun showForgotPasswordSuccess()
}
