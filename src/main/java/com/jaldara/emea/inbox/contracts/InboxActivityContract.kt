/*
 * Activity result contract that launches InboxActivity with an optional selected message and
 * reports only whether that activity finished with RESULT_OK.
 */
package com.jaldara.emea.inbox.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.InboxActivity

class InboxActivityContract: ActivityResultContract<InboxMessageSelectionModel?, Boolean>() {

    override fun createIntent(
            context: Context,
            message: InboxMessageSelectionModel?
    ): Intent {
        return InboxActivity.newIntent(context, message)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other result code, including a cancel, maps to false, and the result intent is
        // ignored.
        return resultCode == Activity.RESULT_OK
    }
}
