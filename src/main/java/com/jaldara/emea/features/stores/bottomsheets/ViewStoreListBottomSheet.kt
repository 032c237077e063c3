/*
 * Wires the store-list button found in the bottom sheet's view so that clicking it calls
 * onStoreListRequested on the given listener.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.features.stores.listeners.OpenStoreListListener
import com.jaldara.emea.ui.setOnSingleClickListener

class ViewStoreListBottomSheet(
  view: View,
  openStoreListListener: OpenStoreListListener
) : BaseBottomSheet(view) {

    init {
        val buttonList = view.findViewById<View>(R.id.button_store_list)
        buttonList.setOnSingleClickListener {
            openStoreListListener.onStoreListRequested()
        }
    }

}
