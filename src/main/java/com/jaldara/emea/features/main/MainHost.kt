/*
 * Combines several host contracts and product-detail navigation into the one interface the main
 * screen host implements. It adds direct commands to switch tabs or open profile-related screens
 * and dialogs.
 */
package com.jaldara.emea.features.main

import com.jaldara.emea.features.stores.MapHost
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.utils.security.applock.AppLockHost

interface MainHost : Host, FooterHost, DialogHost, AppLockHost, MapHost, ProductDetailNavigator {
    fun goOrderTab()
    fun goPayTab()
    fun goScanOnly()
    fun goStoresTab()
    fun showPaymentMethods()
    fun showOrderPreferences()
    fun showEmailPreferences()
    fun showPartnerNumberDialog()
    fun showPersonalInfo()
}
