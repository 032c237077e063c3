/*
 * Combines the host, dialog and toolbar roles that StoreDetailFragment uses through fragmentHost.
 */
package com.jaldara.emea.features.stores.storedetails

import com.jaldara.emea.ui.common.ToolbarHost
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.Host

interface StoreDetailHost :
    Host,
    DialogHost,
    ToolbarHost
