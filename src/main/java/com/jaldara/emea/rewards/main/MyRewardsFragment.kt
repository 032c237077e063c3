/*
 * Shows the user's reward-points progress and their count of free rewards, using LiveData from a
 * RewardsViewModel that the fragment shares with its host activity. observeData subscribes to two
 * streams. The status stream fills a progress view, and the count stream sets the header,
 * description and badge background. Tapping the reward card logs an analytics event carrying the
 * current header text, then finishes the activity with RESULT_OK.
 */
package com.jaldara.emea.rewards.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home_kmm.viewdata.RewardInfoViewData
import com.jaldara.emea.rewards.R
import com.jaldara.emea.rewards.databinding.FragmentMyRewardsBinding
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MyRewardsFragment : BaseFragment() {
    /**
     * activityViewModel scopes the instance to the host activity, so every fragment there observes
     * the same data.
     */
    override val viewModel: RewardsViewModel by activityViewModel()

    override val layoutRes: Int
        get() = R.layout.fragment_my_rewards

    val binding by viewBindingFragment { fragment -> FragmentMyRewardsBinding.bind(fragment.requireView()) }

    /**
     * Holds the layout's header text from before the no-rewards title replaced it, so a later
     * non-zero count can restore it.
     */
    private var defaultHeaderText: CharSequence? = null

    companion object {
        fun newInstance(): MyRewardsFragment {
            return MyRewardsFragment()
        }
    }

    override fun observeData() {
        super.observeData()

        viewModel.getUserRewardStatus().observe(this) { rewardsStatus ->
            if (context == null) return@observe
            setupRewardsInfoView(rewardsStatus)
        }

        viewModel.getRewardsCount().observe(this) { rewards ->
            setupAvailableRewardsCard(rewards.first.toInt(), rewards.second)
        }
    }

    private fun setupRewardsInfoView(rewardsStatus: RewardsStatus) {
        val data = toProgressViewData(rewardsStatus)
        binding.rewardsInfo.setDecimals(2)
        binding.rewardsInfo.setProgressViewData(data, true)
    }

    private fun setupAvailableRewardsCard(availableFreeRewards: Int, currentLevel: String) {
        binding.availableRewardsNumber.text = availableFreeRewards.toString()
        // For example, a count of 3 at level "Gold" gives the gold badge, and a count of 0 gives
        // the white badge with the no-rewards texts.
        val drawable = if (availableFreeRewards > 0) {
            defaultHeaderText?.let { binding.header.text = it }
            binding.description.text = resources.getString(
                R.string.Dashboard_MyRewards_Label,
                availableFreeRewards.toString()
            )

            if (currentLevel == "Gold") {
                R.drawable.round_gold_nine_25dp
            } else {
                R.drawable.round_green_nine_25dp
            }
        } else {
            // The Elvis operator keeps the first saved value, so repeated zero counts cannot
            // overwrite it with the no-rewards title.
            defaultHeaderText = defaultHeaderText ?: binding.header.text
            binding.header.text = resources.getString(R.string.Dashboard_RewardsCard_NoRewards_Header_Title)
            binding.description.text = resources.getString(R.string.Dashboard_RewardsCard_NoRewards_Description_Label, getString(R.string.Rewards_FreeDrink_Price))
            R.drawable.round_white12_nine_25dp
        }

        binding.availableRewardsNumber.background = ContextCompat.getDrawable(requireContext(), drawable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.reward.setOnSingleClickListener {
            // The link text follows the header, so it differs between the no-rewards state and the
            // available-rewards state.
            viewModel.logAnalyticsEvent(
                    AnalyticsEvent.Rewards.TapFreeDrink(
                            AnalyticsDimension.UserInterface.Parameters(linkText = binding.header.text.toString())
                    )
            )
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun toProgressViewData(rewardsStatus: RewardsStatus) =
        RewardInfoViewData(
            rewardsStatus.pointsTotal,
            rewardsStatus.currentLevel
        )
}
