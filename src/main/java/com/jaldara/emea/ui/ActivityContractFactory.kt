/*
 * Hands out ActivityResultContract instances that are resolved from Koin rather than built here.
 * Each accessor calls get with a string qualifier, so a definition must be registered under that
 * exact constant with the matching input and output types. If none is registered, Koin throws at
 * the call. The constants are public so that the registering module and these lookups share one
 * string, and the object itself holds no state between calls.
 */
package com.jaldara.emea.ui

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.features.settings.WebViewResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

object ActivityContractFactory : KoinComponent {

    /**
     * Lookups match this string exactly, so registrations should reuse the constant rather than
     * retyping the literal.
     */
    const val ACCOUNT_ACTIVITY = "accountActivity"
    fun accountActivityContract(): ActivityResultContract<AccountScreen, Boolean> {
        return get(named(ACCOUNT_ACTIVITY))
    }

    const val INBOX_ACTIVITY = "inboxActivity"
    fun inboxActivityContract(): ActivityResultContract<InboxMessageSelectionModel, Boolean> {
        return get(named(INBOX_ACTIVITY))
    }

    const val REWARDS_ACTIVITY = "rewardsActivity"
    fun rewardsActivityContract(): ActivityResultContract<Boolean, Boolean> {
        return get(named(REWARDS_ACTIVITY))
    }

    const val WEBVIEW_ACTIVITY = "webViewActivity"
    fun webViewActivityContract(): ActivityResultContract<Bundle, WebViewResult> {
        return get(named(WEBVIEW_ACTIVITY))
    }

    const val PASSCODE_ACTIVITY = "passcodeActivity"
    fun passcodeActivityContract(): ActivityResultContract<PasscodeAction, Boolean> {
        return get(named(PASSCODE_ACTIVITY))
    }

    /**
     * The value differs from the accessor name, so registrations must reference this constant, not
     * a guessed string.
     */
    const val PAYMENT_METHODS_ACTIVITY = "paymentMethods"
    fun paymentMethodsActivityContract(): ActivityResultContract<PaymentMethodScreen, Boolean> {
        return get(named(PAYMENT_METHODS_ACTIVITY))
    }

    const val STORES_ACTIVITY = "storesActivity"
    /**
     * Both input and output are nullable, so callers may launch with no Bundle and must handle a
     * null result.
     */
    fun storesActivityContract(): ActivityResultContract<Bundle?, Bundle?> {
        return get(named(STORES_ACTIVITY))
    }
}
