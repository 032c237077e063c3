/*
 * Holds one spinner item's image, given either as a drawable resource or as a remote Uri, plus two
 * optional labels. The local-image constructor sets the Uri to null, and the remote-image
 * constructor sets the drawable to -1.
 */
package com.jaldara.emea.ui.widgets.spinner.viewholder

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * Nothing checks the two image fields against each other, so the primary constructor can set both
 * or neither.
 */
data class SingleItemModel (
            @DrawableRes val  itemImage: Int,
            val itemImageUri: Uri?,
            val label: String?,
            val itemLabel: String?
    ) {
    /**
     * Constructor for spinner with local image
     */
    constructor(itemImage: Int, label: String?, itemLabel: String?) : this(itemImage = itemImage, itemImageUri = null, label = label, itemLabel = itemLabel)

    /**
     * Constructor for spinner with remote image
     */
    constructor(itemImageUri: Uri?, label: String?, itemLabel: String?) : this(itemImage = -1, itemImageUri = itemImageUri, label = label, itemLabel = itemLabel)
}
