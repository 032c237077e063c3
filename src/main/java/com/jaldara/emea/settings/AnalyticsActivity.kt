/*
 * Hosts the analytics settings fragment in a collapsible-toolbar activity whose toolbar navigation
 * icon acts as back.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity

class AnalyticsActivity : CollapsibleToolbarNavigationActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.includedAppbar.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            val analyticsFragment: Fragment = AnalyticsFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, analyticsFragment, "Analytics").commit()
        }
        setCurrentFragmentTag("Analytics")
    }
}
