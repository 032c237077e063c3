/*
 * Builds a ReviewOrderViewModel from a Koin scope each time the provider is invoked. Use cases
 * built here are new objects on each call and wrap repositories or services looked up in the
 * scope. Other collaborators, such as the selected-store and clear-cart use cases, are taken from
 * the scope as its definitions supply them. Nothing is resolved until invoke runs.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProduct
import com.jaldara.emea.order_kmm.usecases.GetCartFavouriteStatusUseCase
import com.jaldara.emea.order_kmm.usecases.GetCartUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.RestoreLastDeletedProductUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.StoreLocalOrderRecipeUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderConfirmChallengeUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderConfirmHostedPaymentUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderPutSessionIdUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderUseCase
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import com.jaldara.emea.stores_kmm.usecases.RefreshCurrentlySelectedStoreUseCase
import org.koin.core.scope.Scope

/**
 * Keeps only the scope, so every view model it builds resolves against the scope it was created
 * with.
 */
class ReviewOrderViewModelProvider(val scope: Scope) : Function0<ReviewOrderViewModel> {
    /**
     * Named arguments are evaluated in the order they are written, so lookups run from top to
     * bottom and the first missing definition stops construction with an exception.
     */
    override fun invoke(): ReviewOrderViewModel {
        // Most scope.get() calls are positional and have no type argument, so Koin infers the
        // requested type from the constructor parameter each one fills. Reordering the arguments
        // of a multi-argument call such as ModifyProductInCartUseCase therefore changes which
        // types are requested. Any requested type without a definition makes scope.get() throw
        // when invoke runs.
        return ReviewOrderViewModel(
            getSelectedStoreUseCase = scope.get(),
            getProductDetailsUseCase = GetProductDetailsUseCase(
                scope.get(),
                scope.get()
            ),
            getCartUseCase = GetCartUseCase(
                scope.get(),
                scope.get(),
            ),
            getCartFavouriteStatusUseCase = GetCartFavouriteStatusUseCase(
                scope.get(),
                scope.get()
            ),
            restoreLastDeletedProductUseCase = RestoreLastDeletedProductUseCase(scope.get()),
            clearCartUseCase = scope.get(),
            submitOrderUseCase = SubmitOrderUseCase(scope.get()),
            fetchPreviousOrdersUseCase = FetchPreviousOrdersUseCase(scope.get()),
            storeLocalOrderRecipeUseCase = StoreLocalOrderRecipeUseCase(scope.get()),
            getBaseAndBaseCustomisedProduct = GetBaseAndBaseCustomisedProduct(scope.get()),
            saveFavouriteUseCase = SaveFavouriteUseCase(scope.get(), scope.get()),
            deleteFavouriteProductUseCase = DeleteFavouriteUseCase(scope.get(), scope.get()),
            refreshCardBalanceUseCase = scope.get(),
            submitOrderPutSessionIdUseCase = SubmitOrderPutSessionIdUseCase(scope.get()),
            submitOrderConfirmChallengeUseCase = SubmitOrderConfirmChallengeUseCase(scope.get()),
            refreshCurrentlySelectedStoreUseCase = RefreshCurrentlySelectedStoreUseCase(scope.get()),
            modifyProductInCartUseCase = ModifyProductInCartUseCase(scope.get(), scope.get(), scope.get()),
            submitOrderConfirmHostedPaymentUseCase = SubmitOrderConfirmHostedPaymentUseCase(scope.get()),
            getBillingAddressUseCase = scope.get(),
            fetchAndStoreUserCardsUseCase = scope.get(),
            storeAppReviewEventUseCase = scope.get(),
            marketConfiguration = scope.get(),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get()
        )
    }
}
