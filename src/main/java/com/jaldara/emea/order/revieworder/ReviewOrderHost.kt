/*
 * Joins Host, FooterHost, DialogHost and MapHost into the single contract that ReviewOrderActivity
 * implements.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.features.stores.MapHost
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.Host

interface ReviewOrderHost: Host, FooterHost, DialogHost, MapHost{}
