/*
 * Declares the Koin bindings for the cards feature: its Realm, API service, DAO, repository, use
 * cases, and provider lambdas for five view models. Storage, DAO and repository are single, so
 * every consumer shares one instance per Koin application. The API service and use cases are
 * factory, so each resolution builds a new object. View models are not bound directly: consumers
 * get a qualified () -> ViewModel and call it to build a fresh one, and its dependencies are
 * resolved only then. Koin runs definitions on first request, so the order of declarations here
 * does not matter.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.cards_kmm.data.CardsApiService
import com.jaldara.emea.cards_kmm.data.CardsDao
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.AddDigitalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.DeleteCardUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.GetHasCardsStreamUseCase
import com.jaldara.emea.cards_kmm.usecases.GetUserCardUseCase
import com.jaldara.emea.cards_kmm.usecases.GetUserPrimaryCardUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserCardNicknameUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserPrimaryCardUseCase
import com.jaldara.emea.cards_kmm.usecases.TransferUserCardBalanceUseCase
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import com.jaldara.emea.cards_kmm.viewmodels.CardsMainViewModel
import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import com.jaldara.emea.cards_kmm.viewmodels.ReloadViewModel
import io.realm.kotlin.Realm
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * This module reads types it does not declare itself, such as the qualified HTTP client, the error
 * reporter and the encryption key, so it must be loaded alongside modules that bind them.
 */
val cardsKmmModule: Module = module {
    // Qualified with REALM_CARDS so it can sit beside other Realm bindings, and consumers must ask
    // with that same qualifier. As a single, it keeps one open Realm for as long as Koin lives.
    single<Realm>(
        KMMDiConstants.REALM_CARDS,
        definition = CardsRealmDefinition
    )
    // As a factory, each injection gets a new service object, though every one wraps whatever
    // client the main qualifier resolves to.
    factory<CardsApiService>(
        definition = CardsApiServiceDefinition
    )
    // A single, so all readers and writers of card data go through one DAO instance.
    single<CardsDao>(definition = CardsDaoDefinition)
    // One repository, so cancelRefreshAllCardsBalance reaches the job refreshAllCardsBalance started.
    single<CardsRepository>(definition = CardsRepositoryDefinition)
    // Each use-case factory class is instantiated once, when the module is built. That one
    // definition object then runs on every resolution and produces a new use case each time.
    factory<AddDigitalCardUseCase>(definition = AddDigitalCardUseCaseFactory())
    factory<AddUserPhysicalCardUseCase>(definition = AddUserPhysicalCardUseCaseFactory())
    factory<AutoReloadConfirmChallengeUseCase>(definition = AutoReloadConfirmChallengeUseCaseFactory())
    factory<AutoReloadPutSessionIdUseCase>(definition = AutoReloadPutSessionIdUseCaseFactory())
    factory<AutoReloadUseCase>(definition = AutoReloadUseCaseFactory())
    factory<DeleteCardUseCase>(definition = DeleteCardUseCaseFactory())
    // Bound to the interface from the base module, so anything injecting
    // FetchAndStoreUserCardsUseCase receives the implementation this factory builds.
    factory<FetchAndStoreUserCardsUseCase>(definition = FetchAndStoreUserCardsUseCaseImplFactory())
    factory<GetCardsOrderedByHighestBalanceRefreshingUseCase>(definition = GetCardsOrderedByHighestBalanceRefreshingUseCaseFactory())
    factory<GetCardsOrderedByHighestBalanceUseCase>(definition = GetCardsOrderedByHighestBalanceUseCaseFactory())
    factory<GetHasCardsStreamUseCase>(definition = GetHasCardsStreamUseCaseFactory())
    factory<GetUserCardUseCase>(definition = GetUserCardUseCaseFactory())
    factory<GetUserPrimaryCardUseCase>(definition = GetUserPrimaryCardUseCaseFactory())
    factory<RefreshCardBalanceUseCase>(definition = RefreshCardBalanceUseCaseFactory())
    factory<ReloadConfirmChallengeUseCase>(definition = ReloadConfirmChallengeUseCaseFactory())
    factory<ReloadPutSessionIdUseCase>(definition = ReloadPutSessionIdUseCaseFactory())
    factory<ReloadUseCase>(definition = ReloadUseCaseFactory())
    factory<SetUserCardNicknameUseCase>(definition = SetUserCardNicknameUseCaseFactory())
    factory<SetUserPrimaryCardUseCase>(definition = SetUserPrimaryCardUseCaseFactory())
    factory<TransferUserCardBalanceUseCase>(definition = TransferUserCardBalanceUseCaseFactory())
    // Koin keys a binding by class plus qualifier, and every () -> T here has the same erased
    // Function0 class. The VM_ qualifiers are what keep these five bindings apart.
    factory<() -> CardsViewModel>(
        KMMDiConstants.VM_CARDS,
        definition = CardsViewModelFactory
    )
    factory<() -> AutoReloadViewModel>(
        KMMDiConstants.VM_AUTO_RELOAD,
        definition = AutoReloadViewModelFactory
    )
    factory<() -> EditCardViewModel>(
        KMMDiConstants.VM_EDIT_CARD,
        definition = EditCardViewModelFactory
    )
    // Follows the same provider-lambda pattern, with its own qualifier.
    factory<() -> ReloadViewModel>(KMMDiConstants.VM_RELOAD, definition = ReloadViewModelDefinition)
    factory<() -> CardsMainViewModel>(KMMDiConstants.VM_CARDS_MAIN, definition = CardsMainViewModelDefinition)
}
