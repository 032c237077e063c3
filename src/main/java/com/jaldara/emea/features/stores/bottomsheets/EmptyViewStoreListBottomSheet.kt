/*
 * A bottom sheet with only the base peek-height behaviour.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.view.View

class EmptyViewStoreListBottomSheet(view: View) : BaseBottomSheet(view)
