/*
 * Combines Host and FooterHost and adds navigation to a fragment kept on the back stack.
 */
package com.jaldara.emea.features.stores

import androidx.fragment.app.Fragment
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.Host

interface MapHost : Host, FooterHost {
    fun navigateToWithBackstack(fragment: Fragment)
}
