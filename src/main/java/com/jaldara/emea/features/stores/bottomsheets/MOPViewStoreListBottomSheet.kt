/*
 * A bottom sheet that forwards taps on its store-picker and cart views to the supplied callbacks,
 * and shows a cart count.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.view.View
import android.widget.TextView
import com.jaldara.emea.R
import com.jaldara.emea.features.stores.listeners.OpenStoreListListener
import com.jaldara.emea.ui.setOnSingleClickListener

class MOPViewStoreListBottomSheet(view: View, openStoreListListener: OpenStoreListListener,
                                  openCardListener: () -> Unit) : BaseBottomSheet(view) {

    val cartText: TextView = view.findViewById(R.id.cart_size)

    init {
        // Both views must exist in the layout passed in, because they are looked up once, at
        // construction.
        view.findViewById<View>(R.id.pickStore).setOnSingleClickListener { openStoreListListener.onStoreListRequested() }
        view.findViewById<View>(R.id.cart).setOnSingleClickListener { openCardListener() }
    }

    fun setCartSize(size: Int) {
        cartText.text = size.toString()
    }
}
