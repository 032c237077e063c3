/*
 * Hosts the history screen and opens the list fragment only on first creation. An attach listener
 * passes this activity as host to each GuestFragment that attaches. showDetail opens the receipt
 * screen for the chosen entry.
 */
package com.jaldara.emea.features.profile.history

import android.os.Bundle
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.features.profile.history.receipt.ReceiptActivity
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class HistoryActivity : CollapsibleToolbarNavigationActivity(), HistoryHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setLightStatusBar()
        this.setLightNavigationBar()

        this.setupAttachListener()

        // On restore, the fragment manager recreates the list itself, so navigating again here
        // would add a duplicate.
        if (savedInstanceState == null) {
            this.navigateTo(HistoryListFragment.newInstance(), false)
        }
    }

    override fun showDetail(attributeSet: HistoryAttributeSet) {
        this.startActivity(ReceiptActivity.getIntent(this, attributeSet))
    }

    /**
     * Adds a callback for the ability to set the host on any GuestFragment
     */
    private fun setupAttachListener() {
        // The listener is registered before the first navigateTo, so the initial list fragment
        // also gets its host.
        this.supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? GuestFragment<Host>)?.setFragmentHost(this as Host)
        }
    }
}
