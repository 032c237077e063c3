/*
 * Hosts the payment challenge screen. It reads the title, required action and tenders from its
 * launch intent, as packed by ChallengeActivityContract, and places a ChallengeFragment built from
 * them in the fragment container.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.BundleUtil.getBundleValue

class ChallengeActivity : CollapsibleToolbarNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        val title = getBundleValue<String>(bundle, ARG_TITLE)
        val requiredAction = getBundleValue<RequiredActionDTO>(bundle, ARG_REQUIRED_ACTION)
        val tenders = getBundleValue<TendersDTO>(bundle, ARG_TENDERS)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment. The fragment is built once, and later recreations keep the restored
        // one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ChallengeFragment.newInstance(
                        requiredAction = requiredAction,
                        tenders = tenders,
                        title = title
                    ),
                    "ChallengeFragment"
                )
                .commit()
        }
    }
}
