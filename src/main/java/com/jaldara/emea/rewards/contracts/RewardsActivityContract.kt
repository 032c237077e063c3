/*
 * Wraps the rewards screen for the Activity Result API: a Boolean input becomes its launch Intent,
 * and the Boolean result reports whether it ended with RESULT_OK.
 */
package com.jaldara.emea.rewards.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.jaldara.emea.rewards.RewardsActivity

class RewardsActivityContract : ActivityResultContract<Boolean, Boolean>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return RewardsActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Result data is ignored, so any other code, including a cancel, yields false.
        return resultCode == Activity.RESULT_OK
    }
}
