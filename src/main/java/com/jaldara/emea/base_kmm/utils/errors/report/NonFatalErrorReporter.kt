package com.jaldara.emea.base_kmm.utils.errors.report

import com.microsoft.appcenter.crashes.Crashes
import io.github.aakira.napier.Napier

/** Reports caught errors (Realm open failures and the like) without stopping the app. */
class NonFatalErrorReporter {
    fun trackNonFatalError(throwable: Throwable) {
        Napier.e("Non-fatal error", throwable)
        runCatching { Crashes.trackError(throwable) }
    }
}
