/*
 * Joins the host, footer, dialog and map host contracts into one interface.
 */
package com.jaldara.emea.order

import com.jaldara.emea.features.stores.MapHost
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.Host

interface ProductDetailHost : Host, FooterHost, DialogHost, MapHost {
}
