/*
 * Starts the app-wide Koin container, registering the Android application and every module listed
 * here so that classes across the app can resolve their dependencies from one global graph. Koin
 * allows only one started global context, so init is expected to run a single time, before any
 * code asks Koin for an instance.
 */
package com.jaldara.emea.di

import android.app.Application
import com.rentefen.androidtweaks.di.tweaksModule
import com.jaldara.auth.di.inAuthModule
import com.jaldara.emea.account.di.accountModule
import com.jaldara.emea.account_kmm.di.accountKmmModule
import com.jaldara.emea.auth.di.authModule
import com.jaldara.emea.base_kmm.di.baseKmmModule
import com.jaldara.emea.cards.di.cardsModule
import com.jaldara.emea.cards.scan.di.scanModule
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.common.di.commonModule
import com.jaldara.emea.features.profile.di.profileModule
import com.jaldara.emea.features.stores.di.storesModule
import com.jaldara.emea.history_kmm.di.historyKmmModule
import com.jaldara.emea.home.di.homeModule
import com.jaldara.emea.home_kmm.di.homeKmmModule
import com.jaldara.emea.inbox.di.inboxModule
import com.jaldara.emea.main.di.androidKmmModule
import com.jaldara.emea.main.di.mainModule
import com.jaldara.emea.order.di.orderModule
import com.jaldara.emea.order.revieworder.reviewOrderModule
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.paymentprovider.paymentProviderModule
import com.jaldara.emea.payments.addcard.creditcard.di.creditCardModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.rewards.di.rewardsModule
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.settings.di.analyticsModule
import com.jaldara.emea.settings.di.settingsModule
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.splash.di.splashModule
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.ui.dialogs.di.dialogModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

object DependencyInjection {
    @JvmStatic
    fun init(application: Application) {
        // startKoin sets up the global context; a second call while it is still running throws, so
        // this must not be repeated.
        startKoin {
            // Only error-level Koin messages reach logcat, keeping definition lookups quiet in
            // normal runs.
            androidLogger(Level.ERROR)
            // Exposes the Application to module definitions, which read it through
            // androidContext() when building context-dependent objects.
            androidContext(application)
            // All modules are loaded together into one graph, so a definition may depend on types
            // declared in any other module here; a new module has to be imported and listed in
            // this call before its definitions can be resolved.
            modules(
                commonModule,
                preferencesModule,
                storageModule,
                appModule,
                splashModule,
                storesModule,
                settingsModule,
                mainModule,
                accountModule,
                profileModule,
                creditCardModule,
                cardsModule,
                scanModule,
                inboxModule,
                dialogModule,
                rewardsModule,
                orderModule,
                inAuthModule,
                reviewOrderModule,
                analyticsModule,
                homeModule,
                paymentProviderModule,
                authModule,
                baseKmmModule,
                homeKmmModule,
                androidKmmModule,
                orderKmmModule,
                storesKmmModule,
                rewardsKmmModule,
                profileKmmModule,
                cardsKmmModule,
                paymentKmmModule,
                tweaksModule,
                historyKmmModule,
                accountKmmModule,
                deviceRegistrationKmmModule
            )
        }
    }
}
