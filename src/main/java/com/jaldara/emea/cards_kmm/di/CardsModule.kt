package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsApiService
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import io.realm.kotlin.Realm
import org.koin.core.module.Module
import org.koin.dsl.module

val cardsKmmModule: Module = module {
    // single keeps one Realm for the whole container, so every consumer of the cards database
    // shares that instance.
    single<Realm>(
        definition = CardsRealmDefinition
    )
    factory<CardsApiService>(
        definition = CardsApiServiceDefinition
    )
    // These bind functions, not view models: callers get a provider and build a fresh view model
    // on each call.
    factory<() -> CardsViewModel>(
        definition = CardsViewModelFactory
    )
    factory<() -> AutoReloadViewModel>(
        definition = AutoReloadViewModelFactory
    )
    factory<() -> EditCardViewModel>(
        definition = EditCardViewModelFactory
    )
}
