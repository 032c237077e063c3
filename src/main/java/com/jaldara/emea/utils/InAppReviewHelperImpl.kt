/*
 * Runs the Play in-app review in two asynchronous steps. requestReviewFlow obtains a ReviewInfo,
 * and its completion listener launches the review flow for the given activity. The completion of
 * that flow then calls onSuccess or onError. A failed request calls onError directly, without
 * launching anything.
 */
package com.jaldara.emea.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManager

class InAppReviewHelperImpl(private val reviewManager: ReviewManager): InAppReviewHelper {

    override fun startReview(activity: Activity, onSuccess: () -> Unit, onError: () -> Unit) {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                if (reviewInfo != null) {
                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                    // The callbacks fire from this listener, so they run only after the launched
                    // flow's task has completed.
                    flow.addOnCompleteListener { flowTask ->
                        if (flowTask.isSuccessful) {
                            onSuccess()
                        } else {
                            onError()
                        }
                    }
                }
            } else {
                onError()
            }
        }
    }
}
