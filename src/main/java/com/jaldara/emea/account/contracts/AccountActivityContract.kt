/*
 * Links activity-result callers to AccountActivity: an AccountScreen picks the screen to open, and
 * the result comes back as a Boolean.
 */
package com.jaldara.emea.account.contracts

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.account.AccountActivity
import com.jaldara.emea.domain.models.account.AccountScreen

class AccountActivityContract : ActivityResultContract<AccountScreen, Boolean>() {

    override fun createIntent(context: Context, input: AccountScreen): Intent {
        return AccountActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Only RESULT_OK maps to true; cancellation or any other code gives false, and the
        // returned intent is ignored.
        return resultCode == RESULT_OK
    }
}
