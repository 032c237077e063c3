/*
 * Lets a host attach listeners to a reload dialog for the reload result, a request to edit
 * auto-reload, card selection and errors; the two fun interfaces let callers pass lambdas.
 */
package com.jaldara.emea.features.cards

import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.ui.OnErrorListener

interface ReloadDialog {
    fun interface AutoReloadEditListener {
        fun onEditAutoReload()
    }

    fun interface CardSelectionListener {
        fun onCardSelected(card: Card?)
    }

    fun setReloadResultListener(listener: ((ReloadResult?) -> Unit)?)
    fun setAutoReloadEditListener(listener: AutoReloadEditListener?)
    fun setCardSelectionListener(cardSelectionListener: CardSelectionListener?)
    fun setOnErrorListener(listener: OnErrorListener?)
}
