/*
 * Hosts the email preferences screen. On first creation it puts an EmailPreferencesFragment into
 * the fragment container. When that fragment attaches, the activity registers itself as its host.
 * The fragment can then add views to the footer container or remove them.
 */
package com.jaldara.emea.settings.emailPreferences

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class EmailPreferencesActivity : CollapsibleToolbarNavigationActivity(), FooterHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setLightNavigationBar()

        binding.includedAppbar.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Skipped when state is restored, because the fragment manager brings back the fragment
        // tagged "EmailPreferences" by itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, EmailPreferencesFragment.newInstance(), "EmailPreferences")
                .commit()
        }

        // Runs on every creation, restores included, so the tag always names the fragment in the
        // container.
        setCurrentFragmentTag("EmailPreferences")
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is EmailPreferencesFragment) {
            fragment.setFragmentHost(this)
        }
    }

    override fun setFooter(footer: View) {
        findViewById<ViewGroup>(R.id.footer_container).addView(footer)
    }

    /**
     * A null footer is ignored.
     */
    override fun removeFooter(footer: View?) {
        footer?.let {
            findViewById<ViewGroup>(R.id.footer_container).removeView(footer)
        }
    }

}
