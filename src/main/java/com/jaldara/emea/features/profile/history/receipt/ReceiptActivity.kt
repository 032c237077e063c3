/*
 * Shows a receipt for one history entry. getIntent packs a HistoryAttributeSet under a private
 * key, and onCreate reads it back and opens ReceiptFragment with it. Before that first navigation,
 * a fragment-attach listener is registered that makes this activity the host of each attached
 * GuestFragment.
 */
package com.jaldara.emea.features.profile.history.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class ReceiptActivity : CollapsibleToolbarNavigationActivity(), ReceiptHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setLightNavigationBar()

        // Registered before navigateTo, so the receipt fragment added below already gets its host
        // when it attaches.
        setupAttachListener()
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, and a missing extra leaves the screen without a fragment.
        if(savedInstanceState == null) {
            val item = intent?.getParcelableExtra<HistoryAttributeSet>(HISTORY_ITEM)
            item?.let {
                navigateTo(ReceiptFragment.newInstance(item), false)
            }
        }
    }

    // Hands this activity as host to every guest fragment that gets attached
    private fun setupAttachListener() {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is GuestFragment<*>) {
                (fragment as GuestFragment<Host>).fragmentHost = this as Host
            }
        }
    }

    companion object {
        private const val HISTORY_ITEM = "history_item"

        /**
         * The attribute set goes in as a Parcelable extra under HISTORY_ITEM, the same key
         * onCreate reads.
         */
        fun getIntent(context: Context, attributeSet: HistoryAttributeSet): Intent {
            return Intent(context, ReceiptActivity::class.java)
                    .putExtra(HISTORY_ITEM, attributeSet)
        }
    }
}
