package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Changing favouriteId changes equals and hashCode, since it is a constructor property.
 */
@Parcelize
data class OrderMenuProduct(

    /**
     * The product id.
     */
    val id: MenuId,

    /**
     * The favourite reference for this menu product.
     */
    var favouriteId: FavouriteProductId? = null,

    /**
     * The product name.
     */
    val name: TranslationDTO,

    /**
     * The image URL.
     */
    val imageUrl: String?,

    /**
     * The out of stock flag.
     */
    val outOfStock: Boolean,

    /**
     * The sizes.
     */
    val sizes: List<OrderMenuProductSize>

    ) : Parcelable {

    /**
     * Outside the constructor, so equals, hashCode and copy ignore it; unparcelling leaves it
     * null.
     */
    @Transient
    @IgnoredOnParcel
    var sizeCode: String? = null

    /** The label of customization applied to this product. */
    @Transient
    @IgnoredOnParcel
    var customisationLabel: String? = null
}
