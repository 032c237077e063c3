/*
 * Registers the profile feature's dependencies in a Koin module: an encrypted user Realm database,
 * the remote API service, the user DAO, the repository, the use cases and the view-model creators.
 * Data flows from the HTTP client and the Realm through the service and DAO into the repository,
 * which the use cases and view models then receive. The Realm and the repository are singletons,
 * so every consumer shares one instance of each, while the other definitions build a new object on
 * each request.
 */
package com.jaldara.emea.profile_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.profile_kmm.data.ProfileRepository
import com.jaldara.emea.profile_kmm.data.ProfileRepositoryImpl
import com.jaldara.emea.profile_kmm.data.local.UserDao
import com.jaldara.emea.profile_kmm.data.local.UserDaoImpl
import com.jaldara.emea.profile_kmm.data.local.UserEntity
import com.jaldara.emea.profile_kmm.data.remote.ProfileApiService
import com.jaldara.emea.profile_kmm.data.remote.ProfileApiServiceImpl
import com.jaldara.emea.profile_kmm.usecases.GetEmailPreferencesUseCase
import com.jaldara.emea.profile_kmm.usecases.GetUserStreamUseCase
import com.jaldara.emea.profile_kmm.usecases.GetUserUseCaseImpl
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.profile_kmm.usecases.SetPartnerNumberUseCase
import com.jaldara.emea.profile_kmm.usecases.UpdateBirthdayUseCase
import com.jaldara.emea.profile_kmm.usecases.UpdateEmailPreferencesUseCase
import com.jaldara.emea.profile_kmm.viewmodels.AddressDialogViewModel
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesViewModel
import com.jaldara.emea.profile_kmm.viewmodels.PartnerNumberDialogViewModel
import io.realm.kotlin.Realm
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val profileKmmModule = module {

    // A single definition, so one Realm is opened and shared; it takes its error reporter and
    // encryption key from other qualified definitions, which must be registered for resolution to
    // succeed.
    single<Realm>(qualifier = KMMDiConstants.REALM_USER) {
        createRealm(
            get(qualifier = KMMDiConstants.NON_FATAL_ERROR_REPORTER),
            RealmDatabaseConfig(
                name = "user.realm",
                0L,
                schema = setOf(UserEntity::class),
                encryptionKey = get(qualifier = KMMDiConstants.REALM_ENCRYPTION_KEY)
            )
        )
    }

    // Api
    factory<ProfileApiService> {
        ProfileApiServiceImpl(
            get(qualifier = KMMDiConstants.MAIN_HTTP_CLIENT)
        )
    }

    // Each DAO is a new object, but all of them wrap the same shared user Realm.
    factory<UserDao> {
        UserDaoImpl(
            get(qualifier = KMMDiConstants.REALM_USER)
        )
    }

    // Repo
    singleOf(::ProfileRepositoryImpl) bind ProfileRepository::class

    // Use cases
    factoryOf(::GetEmailPreferencesUseCase)

    factoryOf(::UpdateEmailPreferencesUseCase)

    factoryOf(::GetUserStreamUseCase)
    // The bind lets callers ask for the GetUserUseCase interface and get this implementation.
    factoryOf(::GetUserUseCaseImpl) bind GetUserUseCase::class
    factoryOf(::UpdateBirthdayUseCase)
    factoryOf(::RefreshUserUseCase)

    factoryOf(::SetPartnerNumberUseCase)

    // ViewModels, provided as creator functions
    factory<() -> PartnerNumberDialogViewModel>(
        qualifier = KMMDiConstants.VM_ACCOUNT_PARTNER_NUMBER
    ) {
        {
            // The factory returns a creator rather than a view model, so each call builds a new
            // instance and resolves the three dependencies by type only at that moment.
            PartnerNumberDialogViewModel(
                get(), get(), get()
            )
        }
    }

    factory<() -> AddressDialogViewModel>(
        qualifier = KMMDiConstants.VM_ADDRESS_DIALOG
    ) {
        {
            // Same creator pattern, here resolving six dependencies by type.
            AddressDialogViewModel(
                get(), get(), get(), get(), get(), get()
            )
        }
    }

    factory<() -> EmailPreferencesViewModel>(
        qualifier = KMMDiConstants.VM_EMAIL_PREFERENCES
    ) {
        {
            // Same pattern again, resolving four dependencies by type each time the creator runs.
            EmailPreferencesViewModel(
                get(), get(), get(), get()
            )
        }
    }
}
