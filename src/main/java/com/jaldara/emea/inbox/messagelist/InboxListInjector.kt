/*
 * Resolves the fragment's UATagTracker from its Koin scope, deferred until the Lazy's value is
 * first read.
 */
package com.jaldara.emea.inbox.messagelist

import com.jaldara.emea.base_kmm.common.UATagTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

object InboxListInjector {

    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun InboxListFragment.uaTagTracker(): Lazy<UATagTracker> = lazy {
        getKoinScope().get(UATagTracker::class)
    }

}
