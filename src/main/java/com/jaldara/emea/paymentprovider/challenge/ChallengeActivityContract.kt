/*
 * Starts ChallengeActivity with the given bundle as its extras and maps its returned intent to a
 * ChallengeResult.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.jaldara.emea.base_kmm.data.vo.ChallengeResult
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.utils.BundleUtil.getBundleValue

class ChallengeActivityContract : ActivityResultContract<Bundle, ChallengeResult>() {
    companion object {
        /**
         * Packs the required action and title under the keys ChallengeActivity reads. No tenders
         * entry is added.
         */
        fun putData(requiredAction: RequiredActionDTO, title: String): Bundle {
            return bundleOf(
                ARG_REQUIRED_ACTION to requiredAction,
                ARG_TITLE to title
            )
        }
    }

    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, ChallengeActivity::class.java)
            .apply {
                putExtras(input)
            }
    }

    /**
     * Success depends only on the returned intent having extras, not on resultCode.
     * ChallengeFragment.onWebviewResult yields success true with the updated action, while
     * finishing with no result intent yields false and a null action.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        ChallengeResult(
            success = intent?.extras != null,
            requiredAction = if (intent?.extras != null) {
                getBundleValue<RequiredActionDTO>(intent?.extras, ARG_REQUIRED_ACTION)
            } else null
        )

}
