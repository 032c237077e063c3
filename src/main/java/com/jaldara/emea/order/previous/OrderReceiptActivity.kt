/*
 * Hosts the receipt screen by putting an OrderReceiptFragment, built from the intent's "data"
 * extra, into the fragment container under a fixed tag. The toolbar's navigation button goes back,
 * and light bar styling is set on each creation.
 */
package com.jaldara.emea.order.previous

import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class OrderReceiptActivity : CollapsibleToolbarNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setLightNavigationBar()

        with(binding.includedAppbar) {
            toolbar.setNavigationOnClickListener { this@OrderReceiptActivity.onBackPressed() }
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty string, and the fragment's own lookup then decides
            // whether the screen closes.
            val receiptId = intent.getStringExtra("data") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    OrderReceiptFragment.newInstance(receiptId),
                    TAG_RECEIPT
                )
                .commit()
        }
        // This also runs after a restore, unlike the transaction above.
        setCurrentFragmentTag(TAG_RECEIPT)
    }

    companion object {
        private const val TAG_RECEIPT = "Receipt"
    }
}
