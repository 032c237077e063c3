/*
 * Scope bound to one view: coroutines run on the main dispatcher under a supervisor job, so one
 * failure spares its siblings, and detaching from the window cancels all of them.
 */
package com.jaldara.emea.common.util

import android.view.View
import com.jaldara.emea.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onViewAttachedToWindow(view: View) {
        // Do nothing.
    }

    override fun onViewDetachedFromWindow(view: View) {
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
        // Clearing the tag lets viewScope build a fresh scope if the view is attached again later.
        view.setTag(R.string.view_coroutine_scope, null)
    }
}
