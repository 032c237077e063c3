/*
 * Registers the account data layer and use cases in a Koin module as factories, so each resolution
 * builds a new instance. Unqualified get() calls are resolved by constructor parameter type, and
 * get with a KMMDiConstants qualifier picks the definition registered under that qualifier.
 * Definitions are resolved only when requested, so a missing type fails at that point.
 */
package com.jaldara.emea.account_kmm.di

import com.jaldara.emea.account_kmm.data.AccountApiService
import com.jaldara.emea.account_kmm.data.AccountRepository
import com.jaldara.emea.account_kmm.data.AccountRepositoryImpl
import com.jaldara.emea.account_kmm.usecases.ResetPasswordUseCase
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.account_kmm.usecases.UserLogOutUseCaseImpl
import com.jaldara.emea.account_kmm.usecases.UserSignUpUseCase
import com.jaldara.emea.account_kmm.usecases.ValidatePasswordUseCase
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val accountKmmModule = module {

    factory { AccountApiService(get(KMMDiConstants.MAIN_HTTP_CLIENT)) }

    factory<AccountRepository> { AccountRepositoryImpl(get(), get()) }

    factory<UserLogOutUseCase> {
        // Seven arguments: six are resolved by type and the seventh under the TELEMETRY_CLIENT
        // qualifier.
        UserLogOutUseCaseImpl(get(), get(), get(), get(), get(), get(), get(KMMDiConstants.TELEMETRY_CLIENT))
    }

    factory {
        UserLogInUseCase(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }

    // factoryOf resolves every constructor parameter of the referenced class with an unqualified
    // get.
    factoryOf(::UserSignUpUseCase)
    factoryOf(::ResetPasswordUseCase)
    factoryOf(::ValidatePasswordUseCase)
}
