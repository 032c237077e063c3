@file:JvmName("AppReviewKt")

package com.jaldara.emea.base_kmm.data.appreview

fun AppReview.toEntity(): AppReviewEntity {
    // The entity is made with no arguments, then filled field by field.
    val result = AppReviewEntity()
    result.consecutiveSuccessfulOrderCount = consecutiveSuccessfulOrderCount
    result.versionWhenSuccessfullyReviewed =  versionWhenSuccessfullyReviewed
    result.timestampWhenLastAsked = timestampWhenLastAsked
    return result
}
