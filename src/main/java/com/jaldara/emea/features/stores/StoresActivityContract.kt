/*
 * Launches StoresActivity with a Bundle of extras and returns the result intent's extras only when
 * the activity finished with RESULT_OK, otherwise null.
 */
package com.jaldara.emea.features.stores

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class StoresActivityContract : ActivityResultContract<Bundle, Bundle?>() {
    override fun createIntent(context: Context, input: Bundle): Intent = StoresActivity.newInstance(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? {
        return if (resultCode == Activity.RESULT_OK) intent?.extras else null
    }
}
