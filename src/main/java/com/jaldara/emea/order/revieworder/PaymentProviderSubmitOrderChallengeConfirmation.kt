package com.jaldara.emea.order.revieworder

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import kotlin.Pair

/**
 * This is an interface specifying how a payment provider getting involved in a submitted order
 * during Review Order screen might use challenge confirmations and return URLs.
 */
interface PaymentProviderSubmitOrderChallengeConfirmation {
    /**
     * launcher takes the same Bundle input as the contract from getChallengeActivityContract.
     */
    fun subscribeToChallenge(reviewOrderViewModel: ReviewOrderViewModel, lifecycleOwner: Fragment, launcher: ActivityResultLauncher<Bundle>?, title: String)
    /**
     * One launch returns both the required action and the tenders as a pair.
     */
    fun getChallengeActivityContract(): ActivityResultContract<Bundle, Pair<RequiredActionDTO?, TendersDTO?>>
    /**
     * Nullable, so callers must handle an action with no return URL.
     */
    fun getChallengeReturnUrl(action: String): ChallengeUrlDTO?
}
