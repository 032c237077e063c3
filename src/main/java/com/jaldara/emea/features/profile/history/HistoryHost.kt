/*
 * Sets what a history screen's host must do beyond its Host and DialogHost roles: open an entry's
 * detail and navigate back.
 */
package com.jaldara.emea.features.profile.history

import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.Host

interface HistoryHost : Host, DialogHost {
    fun showDetail(attributeSet: HistoryAttributeSet)

    fun navigateBack()
}
