/*
 * Launches ChallengeActivity as an activity-result contract and reads its result. Callers build
 * the input Bundle with putData, createIntent copies that Bundle into the intent's extras, and
 * parseResult reads the required action and tenders back from the returned intent's extras. The
 * key strings must match on both sides.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.utils.BundleUtil

class SubmitOrderChallengeActivityContract : ActivityResultContract<Bundle, Pair<RequiredActionDTO?, TendersDTO?>>() {

    companion object {
        /**
         * The title is passed to the activity but is not read back in parseResult.
         */
        fun putData(requiredAction: RequiredActionDTO, tenders: TendersDTO, title: String) = bundleOf(
            Pair("requiredAction", requiredAction),
            Pair("tenders", tenders),
            Pair("title", title)
        )
    }

    override fun createIntent(context: Context, input: Bundle): Intent {
        val intent = Intent(context, ChallengeActivity::class.java)
        intent.putExtras(input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<RequiredActionDTO?, TendersDTO?> {
        intent?.extras?.let { bundle ->
            return Pair(
                BundleUtil.getBundleValue<RequiredActionDTO>(bundle, "requiredAction"),
                BundleUtil.getBundleValue<TendersDTO>(bundle, "tenders")
            )
        }
        // Reached when the result intent or its extras are null. resultCode is never checked, so
        // any result that carries extras is parsed.
        return Pair(null,null)
    }
}
