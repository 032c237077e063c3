/*
 * Hosts ReturnableCupDetailsFragment in fragment_container under the tag "ReturnableCup". It sets
 * light status and navigation bars and makes the toolbar's back arrow act like the system back
 * action.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class ReturnableCupDetailsActivity : CollapsibleToolbarNavigationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setLightNavigationBar()
        bindListeners()
        setFragment(savedInstanceState)
    }

    private fun setFragment(savedInstanceState: Bundle?) {
        // After recreation, the fragment manager restores the existing fragment, so replacing it
        // again would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container, ReturnableCupDetailsFragment.newInstance(),
                    "ReturnableCup"
                )
                .commit()
        }
        // This runs even on recreation, so the recorded tag still matches the restored fragment,
        // which was added under the same tag.
        setCurrentFragmentTag("ReturnableCup")
    }

    private fun bindListeners() {
        binding.includedAppbar.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

}
