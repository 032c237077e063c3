/*
 * Hosts the deletion screen, adding its fragment once and wiring toolbar back navigation.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.extensions.setLightStatusBar

class DeletionActivity : CollapsibleToolbarNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.includedAppbar.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // create fragment
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, DeletionFragment.newInstance(), "Deletion")
                .commit()
        }
        // Runs on every creation and uses the same tag as the transaction.
        setCurrentFragmentTag("Deletion")
        setLightStatusBar()
    }
}
