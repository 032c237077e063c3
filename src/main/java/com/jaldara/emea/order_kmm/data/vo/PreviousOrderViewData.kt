/*
 * Models the rows of a previous-order receipt list as one sealed hierarchy, each row carrying a
 * string id. Header, product, notice and footer rows extend the base class, while the store data
 * is a plain holder nested inside notices. Product rows are Parcelable and can be turned into a
 * CustomisedProduct.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize

sealed class PreviousOrderViewData(
    open val id: String
) {

    data class ReceiptHeaderViewData(
        override val id: String,
        val date: Long
    ) : PreviousOrderViewData(id)

    /**
     * sizeVisible is computed from servingSize at construction unless passed, so an empty serving
     * size gives false; isFavourite is mutable and takes part in equals and hashCode.
     */
    @Parcelize
    data class ReceiptProductViewData(
        override val id: String,
        val name: TranslationDTO,
        val productImage: String,
        val price: Double,
        val servingSize: String,
        val calories: String,
        val productId: ProductId,
        val sku: String,
        var isFavourite: Boolean,
        val customisations: List<ProductCustomisationDTO>,
        val customisationsVisible: Boolean,
        val sizeVisible: Boolean = servingSize.isNotEmpty(),
        val favouriteInProgress: Boolean = false,
        val customisationLabel: String = "",
        val isReceipt: Boolean = false
    ) : PreviousOrderViewData(id), Parcelable {

        fun toCustomisedProduct() = CustomisedProduct(
            productId,
            "1",
            customisations.map { it.toDomain() }
        )
    }

    /**
     * The id is derived from the token, so a token "A7" gives "notice A7".
     */
    data class ReceiptNoticeViewData(
        val orderToken: String,
        val userName: String,
        val store: ReceiptStoreViewData,
        val minimumWait: Int,
        val maximumWait: Int,
        val createdAt: Long,
        val pointsEarned: Float,
        val pointsNeeded: Float,
        val isLocal: Boolean,
        val expiresAt: Instant,
        val supportsStarsOnCheckout: Boolean
    ) : PreviousOrderViewData("notice $orderToken") {
        // Notices never compare equal, not even to themselves.
        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    /**
     * Not a PreviousOrderViewData, so it cannot be a row by itself.
     */
    data class ReceiptStoreViewData(
        val storeName: String,
        val latitude: Double,
        val longitude: Double
    )

    /**
     * One shared instance whose id is always "footer".
     */
    object ReceiptFooterViewData : PreviousOrderViewData("footer")
}
