/*
 * Registers the cards feature's fragments and view models in a Koin module. The two bottom-sheet
 * fragments are looked up by string qualifier and receive an optional Card as a runtime parameter.
 * Five view models come from provider functions registered under KMMDiConstants qualifiers; the
 * rest are constructed here from dependencies resolved by type when each is requested.
 */
package com.jaldara.emea.cards.di

import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.GetHasReloadedUseCase
import com.jaldara.emea.base_kmm.usecases.SetHasReloadedUseCase
import com.jaldara.emea.cards.CardViewModel
import com.jaldara.emea.cards.EditableCardViewModel
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.autoReload.AutoReloadBottomSheetFragment
import com.jaldara.emea.cards.reload.bottomsheets.GooglePayReloadViewModel
import com.jaldara.emea.cards.reload.bottomsheets.ReloadBottomSheetFragment
import com.jaldara.emea.cards.transfer.TransferBalanceViewModel
import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import com.jaldara.emea.cards_kmm.viewmodels.CardsMainViewModel
import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import com.jaldara.emea.cards_kmm.viewmodels.ReloadViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val cardsModule = module {
    // As a factory, this builds a new fragment on every lookup, and the caller must pass the Card,
    // which may be null, as the single parameter destructured here.
    factory<Fragment>(named("reloadScreen")) { (card: Card?) ->
        ReloadBottomSheetFragment.newInstance(card)
    }

    factory<Fragment>(named("autoReloadScreen")) { (card: Card?) ->
        AutoReloadBottomSheetFragment.newInstance(card)
    }

    // Shared view models are built by providers registered under KMM qualifiers
    viewModel<CardsViewModel> {
        // The provider is invoked inside the builder, so it runs once for each view model instance
        // that Koin creates.
        get<() -> CardsViewModel>(KMMDiConstants.VM_CARDS).invoke()
    }
    viewModel<AutoReloadViewModel> {
        get<() -> AutoReloadViewModel>(KMMDiConstants.VM_AUTO_RELOAD).invoke()
    }
    viewModel<EditCardViewModel> {
        get<() -> EditCardViewModel>(KMMDiConstants.VM_EDIT_CARD).invoke()
    }
    viewModel<ReloadViewModel> {
        get<() -> ReloadViewModel>(KMMDiConstants.VM_RELOAD).invoke()
    }
    viewModel<CardsMainViewModel> {
        get<() -> CardsMainViewModel>(KMMDiConstants.VM_CARDS_MAIN).invoke()
    }
    viewModel {
        // Each bare get() resolves by the parameter type at its position in the constructor.
        TransferBalanceViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        EditableCardViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        // The qualified lookups select the bindings named RESULT_FLOW and WEBVIEW_RETURN_URL
        // rather than a lookup by type alone. GetHasReloadedUseCase is built here from the
        // PreferencesRepository instead of being resolved.
        GooglePayReloadViewModel(
            androidContext().getString(R.string.google_pay),
            get(),
            get(),
            get(KMMDiConstants.RESULT_FLOW),
            get(),
            get(),
            get(),
            get(),
            GetHasReloadedUseCase(get<PreferencesRepository>()),
            get<SetHasReloadedUseCase>(),
            get<CardTransformationHelper>(),
            get<UATagTracker>(),
            get(),
            get(),
            get<String>(KMMDiConstants.WEBVIEW_RETURN_URL),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        CardViewModel(
            get(KMMDiConstants.RESULT_FLOW),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
