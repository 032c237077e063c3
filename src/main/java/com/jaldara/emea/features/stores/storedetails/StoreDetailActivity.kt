/*
 * Shows the details of one NearbyStoreViewData, read from the saved state or the launch extras
 * under KEY_STORE_VO. If there is no store, the activity finishes. Otherwise the store is shown in
 * StoreDetailFragment, which is given this activity as its host when it attaches. The store is
 * saved again in onSaveInstanceState, so a recreated activity can read it back.
 */
package com.jaldara.emea.features.stores.storedetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class StoreDetailActivity : CollapsibleToolbarNavigationActivity(), StoreDetailHost {
    private var storeVO: NearbyStoreViewData?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast lets a missing value through as null, and that case leads to finish
        // below.
        this.storeVO = BundleUtil.getArg(savedInstanceState, intent.extras, KEY_STORE_VO) as NearbyStoreViewData?

        if (storeVO != null) {
            navigateTo(StoreDetailFragment.newInstance(storeVO!!), false)
        } else {
            this.finish()
        }

        setLightStatusBar()
        setLightNavigationBar()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Setting the host at attach time also covers fragments the system restores, not just the
        // one created in onCreate.
        if (fragment is StoreDetailFragment)
            fragment.setFragmentHost(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The store is written before super, under the same key that onCreate reads.
        outState.putParcelable(KEY_STORE_VO, storeVO)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val KEY_STORE_VO      = "key_storeVO"
    }
}
