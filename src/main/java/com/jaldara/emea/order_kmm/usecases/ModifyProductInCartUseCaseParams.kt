/*
 * Models each kind of cart change as one sealed, Parcelable value, so a use case input can be
 * matched exhaustively with when and written to a Parcel. Nutrition and allergen data sit on the
 * base class; only AddByBaseCustomisedProduct fills them, while every other case passes null and
 * an empty string.
 */
package com.jaldara.emea.order_kmm.usecases

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.data.vo.ProductNutrition

import kotlinx.parcelize.Parcelize

sealed class ModifyProductInCartUseCaseParams(
    open val nutritions: ProductNutrition?,
    open val allergens: String
) : Parcelable {
    @Parcelize
    data class AddByBaseCustomisedProduct(
        val customisedProduct: CustomisedProduct,
        override val nutritions: ProductNutrition?,
        override val allergens: String
    ) : ModifyProductInCartUseCaseParams(nutritions, allergens)

    @Parcelize
    data class AddByReceiptProduct(
        val receiptProduct: PreviousOrderViewData.ReceiptProductViewData
    ) : ModifyProductInCartUseCaseParams(null, "")

    @Parcelize
    data class DuplicateByCartId(
        val id: CartProductId
    ) : ModifyProductInCartUseCaseParams(null, "")

    @Parcelize
    data class RemoveByCartId(
        val id: CartProductId
    ) : ModifyProductInCartUseCaseParams(null, "")

    @Parcelize
    data class AddByFavouriteProductId(
        val id: FavouriteProductId
    ) : ModifyProductInCartUseCaseParams(null, "")
}
