/*
 * Launches PasscodeActivity with a PasscodeAction through the Activity Result API. It returns true
 * only for RESULT_OK, so unlock paths, which set no result, yield false.
 */
package com.jaldara.emea.settings.passcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.domain.models.passcode.PasscodeAction

class PasscodeActivityContract : ActivityResultContract<PasscodeAction, Boolean>() {

    override fun createIntent(context: Context, input: PasscodeAction): Intent {
        return PasscodeActivity.newInstance(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
