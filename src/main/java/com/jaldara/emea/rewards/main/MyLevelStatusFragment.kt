/*
 * Shows the user's rewards tier card from the state sent by a view model that the fragment shares
 * with its host activity. observeData subscribes to that state. On each update it picks one of two
 * fixed sets of image, title, progress and text values, depending on whether the level is "Gold",
 * then writes them into the view binding. Dates arrive as ISO-8601 strings, which are parsed and
 * formatted, and an empty string is used when a date is absent.
 */
package com.jaldara.emea.rewards.main

import android.view.View
import com.jaldara.emea.rewards.R
import com.jaldara.emea.rewards.databinding.FragmentMyLevelStatusBinding
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.datetime.Instant
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.ceil
import kotlin.math.floor

class MyLevelStatusFragment : BaseFragment() {

    companion object {
        fun newInstance() = MyLevelStatusFragment()
    }

    /**
     * Koin resolves this from the activity scope, so each fragment of that activity that uses
     * activityViewModel gets the same instance and state.
     */
    override val viewModel: RewardsViewModel by activityViewModel()
    override val layoutRes = R.layout.fragment_my_level_status
    /**
     * The binding is built from requireView(), which throws when the fragment has no view, so
     * reading it before the view exists fails.
     */
    val binding by viewBindingFragment { FragmentMyLevelStatusBinding.bind(requireView()) }

    override fun observeData() {
        super.observeData()

        // The observer follows the fragment's own lifecycle rather than its view's, so updates may
        // arrive while no view is present; the guard below handles that.
        viewModel.getUserRewardStatus().observe(this) { state ->

            val (
                background,
                levelTitle,
                progressVisibility,
                progress
            ) = if (state.currentLevel == "Gold") {
                // Gold progress is the points earned toward reevaluation as a whole percent of the
                // reevaluation threshold, cut down by toInt: 45.5 of 200 gives 22.75, shown as 22.
                // The bar is set to GONE, so this value is applied but not seen.
                listOf(
                    R.drawable.ic_gold_card,
                    R.string.Rewards_CurrentLevel_Gold_Title,
                    View.GONE,
                    (state.earnedForReevaluation * 100 / state.tierPointsReevaluationThreshold).toInt()
                )
            } else {
                // Green progress measures the points earned toward the exit threshold in the same
                // way.
                listOf(
                    R.drawable.ic_green_card,
                    R.string.Rewards_CurrentLevel_Green_Title,
                    View.VISIBLE,
                    (state.earnedForNextLevel * 100 / state.tierPointsExitThreshold).toInt()
                )
            }

            // The three texts are the star count, the remaining-points label and the member-since
            // label; a label with a date gets an empty date when the state has none.
            val (stars, starsLeft, sinceDate) = if (state.currentLevel == "Gold") {
                listOf(
                    state.tierPointsReevaluationThreshold.toInt().toString(),
                    getString(
                        R.string.RewardsInfo_StatusCard_ToStayGold_Label,
                        state.pointsNeededForCurrentTierThreshold.toInt().toString(),
                        state.reevaluationDate?.let { reevaluationDate ->
                            FormatUtils.formatDate(
                                DateUtils.run {
                                    // Instant.parse expects an ISO-8601 instant and throws on any
                                    // other string, and nothing here catches that.
                                    Instant.parse(
                                        reevaluationDate
                                    ).toDate()
                                }, FormatUtils.DateTimeFormat.DATE
                            )
                        } ?: ""
                    ),
                    getString(
                        R.string.RewardsInfo_StatusCard_MemberSince_Label,
                        state.cardHolderSinceDate?.let { cardHolderSinceDate ->
                            FormatUtils.formatDate(
                                DateUtils.run {
                                    Instant.parse(
                                        cardHolderSinceDate
                                    ).toDate()
                                }, FormatUtils.DateTimeFormat.DATE
                            )
                        } ?: ""
                    )
                )
            } else {
                // Earned points are rounded down and the remainder rounded up: 37.6 of 100 shows
                // "37/100" and 63 still to go.
                listOf(
                    "${floor(state.earnedForNextLevel).toInt()}/${state.tierPointsExitThreshold.toInt()}",
                    getString(
                        R.string.RewardsInfo_StatusCard_ToGoGold_Label,
                        ceil(state.tierPointsExitThreshold - state.earnedForNextLevel).toInt().toString()
                    ),
                    getString(
                        R.string.RewardsInfo_StatusCard_MemberSince_Label,
                        state.cardHolderSinceDate?.let { cardHolderSinceDate ->
                            FormatUtils.formatDate(
                                DateUtils.run {
                                    Instant.parse(
                                        cardHolderSinceDate
                                    ).toDate()
                                }, FormatUtils.DateTimeFormat.DATE
                            )
                        } ?: ""
                    )
                )
            }

            // A null context means the fragment is not attached, so the view updates are skipped
            // instead of touching a missing view.
            if (context != null) {
                binding.apply {
                    levelCardBackground.setImageResource(background)
                    currentLevelTitle.setText(levelTitle)
                    currentLevelProgress.progress = progress
                    currentLevelProgress.visibility = progressVisibility

                    currentLevelStarsAmount.text = stars

                    currentLevelStarsLeft.text = starsLeft

                    currentLevelDate.text = sinceDate

                    // This runs on every state update, switching the loading bar off and the card
                    // on.
                    levelCardProgressBar.showIf { false }
                    levelCard.showIf { true }
                }
            }
        }
    }
}
