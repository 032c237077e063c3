package com.jaldara.emea.order.revieworder.resultContract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.order.revieworder.ReviewOrderActivity

/**
 * Opens the review-order screen; the result tells whether an order was placed there.
 */
class ReviewOrderResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, ReviewOrderActivity::class.java)
    }

    /**
     * Only RESULT_OK yields true; cancelling or any other code gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
