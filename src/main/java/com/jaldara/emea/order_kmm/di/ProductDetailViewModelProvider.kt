/*
 * Creates a lambda that builds a new ProductDetailViewModel per call, wiring eight use cases
 * constructed here from scope dependencies and taking four more collaborators straight from the
 * Koin scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.GetFavouriteStateUseCase
import com.jaldara.emea.order_kmm.usecases.GetNutrientForCartItemsUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductNutritionsUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.UpdateProductInCartUseCase
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel

import org.koin.core.scope.Scope

internal fun Scope.productDetailViewModelProvider(): () -> ProductDetailViewModel {
    // The scope is captured by the lambda, so every get() runs when the factory is invoked;
    // resolution failures surface then rather than at provider creation.
    return {
        // Each get() infers its requested type from the parameter it fills, so the use cases'
        // positional arguments resolve by their declared parameter types.
        ProductDetailViewModel(
            getProductDetailsUseCase = GetProductDetailsUseCase(get(), get()),
            getNutrientForCartItem = GetNutrientForCartItemsUseCase(get()),
            modifyProductInCartUseCase = ModifyProductInCartUseCase(get(), get(), get()),
            updateProductInCartUseCase = UpdateProductInCartUseCase(get()),
            getProductNutritionsUseCase = GetProductNutritionsUseCase(get(), get()),
            saveFavouriteUseCase = SaveFavouriteUseCase(get(), get()),
            deleteFavouriteUseCase = DeleteFavouriteUseCase(get(), get()),
            getFavouriteStateUseCase = GetFavouriteStateUseCase(get()),
            refreshProductsUseCase = get(),
            marketConfiguration = get(),
            analyticsHelper = get(),
            checkAppFeatureFlagConfigUseCase = get()
        )
    }
}
