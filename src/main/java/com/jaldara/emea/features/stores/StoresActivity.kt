/*
 * Standalone screen that shows StoresFragment in its ordering configuration and serves as its
 * MapHost; footer and back-stack navigation requests from the fragment are ignored here.
 */
package com.jaldara.emea.features.stores

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaldara.emea.ui.activities.BaseFooterActivity

class StoresActivity: BaseFooterActivity(), MapHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateTo(StoresFragment().getInstanceForMOP(), false)
    }

    override fun setFooter(footer: View) {
        // do nothing
    }

    override fun removeFooter(footer: View?) {
        // do nothing
    }

    override fun navigateToWithBackstack(fragment: Fragment) {
        // do nothing
    }

    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The fragment reaches its host only through setFragmentHost, so this wiring has to happen
        // as it attaches.
        if (fragment is StoresFragment) {
            fragment.setFragmentHost(this)
        }
    }

    companion object {
        /**
         * All of bundle is copied into the intent extras; StoresActivityContract launches the
         * screen through this.
         */
        fun newInstance(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, StoresActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }

}
