/*
 * Parcelable data for one card action row; every field is optional and defaults to null.
 */
package com.jaldara.emea.cards.edit

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardActionModel(
    @DrawableRes val iconResId: Int? = null,
    val label: String? = null,
    val buttonText: String? = null,
    val description: String? = null
): Parcelable
