/*
 * Gives each view one cached coroutine scope, kept in a view tag so repeated reads return the same
 * scope until detachment clears the tag.
 */
@file:JvmName("ViewCoroutineScopeKt")

package com.jaldara.emea.common.util

import android.view.View
import com.jaldara.emea.R
import kotlinx.coroutines.CoroutineScope

val View.viewScope: CoroutineScope
    get() {
        val scope = getTag(R.string.view_coroutine_scope) as? CoroutineScope

        if (scope != null) return scope

        val newScope = ViewCoroutineScope()

        addOnAttachStateChangeListener(newScope)

        setTag(R.string.view_coroutine_scope, newScope)

        return newScope
    }
