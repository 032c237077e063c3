/*
 * Registers app-wide helpers with Koin as singletons bound to their interfaces, plus a named
 * factory whose suspend lambda wipes several Realm databases and then starts a settings fetch. The
 * UADevice entry reads device data through the registered AirshipHelper when it is asked for it.
 */
package com.jaldara.emea.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.vo.UADevice
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.jaldara.emea.features.urbanairship.AirshipHelper
import com.jaldara.emea.features.urbanairship.AirshipHelperImpl
import com.jaldara.emea.features.urbanairship.UATagTrackerImpl
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.PermissionHelperImpl
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.security.applock.AppLockHelperImpl
import io.realm.kotlin.Realm
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // singleOf builds the instance from the constructor reference, resolving its parameters from
    // the container; bind also exposes it under the interface type.
    singleOf(::AppLockHelperImpl) bind AppLockHelper::class
    singleOf(::UATagTrackerImpl) bind UATagTracker::class
    singleOf(::AirshipHelperImpl) bind AirshipHelper::class
    singleOf(::PermissionHelperImpl) bind PermissionHelper::class
    single<UADevice> {
        object : UADevice {
            /**
             * AirshipHelper is resolved on every get() call rather than once at creation, and a
             * null device value is passed through unchanged.
             */
            override fun get(): UADeviceDTO? = this@single.get<AirshipHelper>().getDeviceVO()
        }
    }
    // Realm: wipes all databases, then refetches the app settings
    factory<suspend (Unit) -> Unit>(KMMDiConstants.REALM_CLEAN_DB) {
        {
            // Collecting into a set means two qualifiers that resolve to the same Realm instance
            // get wiped only once.
            val realms = setOf(
                get<Realm>(KMMDiConstants.REALM_STARBUCKS),
                get<Realm>(KMMDiConstants.REALM_CARDS),
                get<Realm>(KMMDiConstants.REALM_HISTORY),
                get<Realm>(KMMDiConstants.REALM_PAYMENT),
                get<Realm>(KMMDiConstants.REALM_USER),
                get<Realm>(KMMDiConstants.REALM_REWARD)
            )
            // A failing write does not skip the remaining realms, and the error is swallowed so
            // the settings fetch below still runs.
            realms.forEach { realm ->
                runCatching {
                    realm.write {
                        deleteAll()
                    }
                }
            }
            // The fetch starts only after every suspending write above has finished or failed.
            get<AppSettingsRepository>().launchFetchSettings()
        }
    }
}
