/*
 * Lets a host receive the saved Card and errors from an auto-reload dialog.
 */
package com.jaldara.emea.features.cards

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.ui.OnErrorListener

interface AutoReloadDialog {
    fun setAutoReloadListener(listener: ((Card) -> Unit)?)
    fun setOnErrorListener(listener: OnErrorListener?)
}
