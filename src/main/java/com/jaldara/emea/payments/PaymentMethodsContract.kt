/*
 * Activity-result contract that opens PaymentMethodsActivity at a given screen. It reports true
 * only when that activity finishes with RESULT_OK, so a cancel or any other code yields false.
 */
package com.jaldara.emea.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.features.payments.PaymentMethodScreen

class PaymentMethodsContract : ActivityResultContract<PaymentMethodScreen, Boolean>() {

    override fun createIntent(context: Context, input: PaymentMethodScreen): Intent {
        return PaymentMethodsActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
