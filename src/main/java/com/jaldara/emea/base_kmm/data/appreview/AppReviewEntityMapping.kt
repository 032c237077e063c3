/*
 * Turns a possibly null AppReviewEntity into a non-null AppReview domain value.
 */
@file:JvmName("AppReviewEntityKt")

package com.jaldara.emea.base_kmm.data.appreview

import com.jaldara.emea.base_kmm.utils.orZero

fun AppReviewEntity?.toDomain(): AppReview {
    return AppReview(
        consecutiveSuccessfulOrderCount = this?.consecutiveSuccessfulOrderCount.orZero(),
        versionWhenSuccessfullyReviewed =  this?.versionWhenSuccessfullyReviewed ?: "",
        timestampWhenLastAsked = this?.timestampWhenLastAsked.orZero()
    )
}
