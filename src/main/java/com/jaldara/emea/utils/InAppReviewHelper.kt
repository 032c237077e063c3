/*
 * Declares an in-app review flow, started from an Activity, that reports its outcome through
 * callbacks.
 */
package com.jaldara.emea.utils

import android.app.Activity

interface InAppReviewHelper {

    fun startReview(activity: Activity, onSuccess: () -> Unit, onError: () -> Unit)
}
