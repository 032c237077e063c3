/*
 * Shows the user's activity history as a list with sticky headers and opens a detail screen when a
 * row is tapped. Three view-model streams drive the screen: reward tier updates go to the adapter,
 * history loads become display rows, and view state toggles a maintenance disclaimer. Each history
 * item is turned into a HistoryAttributeSet by HistoryAttributeSetBuilder, both for list rows and
 * for the detail screen. The adapter is created in onViewCreated, and adapter updates that arrive
 * while it is null are dropped.
 */
package com.jaldara.emea.features.profile.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.databinding.FragmentHistoryBinding
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSet
import com.jaldara.emea.features.profile.history.builders.HistoryAttributeSetBuilder
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.history_kmm.viewmodels.HistoryViewModel
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryListFragment : GuestFragment<HistoryHost>() {

    companion object {
        @JvmStatic
        fun newInstance(): HistoryListFragment = HistoryListFragment()
    }

    override val toolbarTitle: String
        get() = getString(R.string.ActivityHistory_Header_Title)

    val binding: FragmentHistoryBinding by viewBindingFragment { fragment ->
        FragmentHistoryBinding.bind(fragment.requireView())
    }

    override val viewModel: HistoryViewModel by viewModel()

    private var _adapter: HistoryListAdapter? = null

    override val layoutRes: Int
        get() = R.layout.fragment_history

    override fun observeData() {
        super.observeData()
        viewModel.userRewardsStatus.observe(viewLifecycleOwner) { updateAdapterRewardStatus(it) }
        viewModel.userHistories.observe(viewLifecycleOwner) { onUserActivitiesLoadFinished(it) }
        viewModel.viewState.observe(viewLifecycleOwner) {
            // The disclaimer is visible only while the view state reports transaction-history
            // maintenance.
            binding.historyDisclaimer.showIf { it.transactionHistoryMaintenance }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets onHistoryItemSelected as its click callback, so row taps come back into
        // this fragment.
        _adapter = context?.let { HistoryListAdapter(it, this::onHistoryItemSelected) }
        binding.recyclerView.apply {
            adapter = _adapter
            layoutManager = LinearLayoutManager(context)
            // The same adapter instance also supplies the sticky section headers.
            addItemDecoration(StickyRecyclerHeadersDecoration(_adapter))
        }
    }

    private fun updateAdapterRewardStatus(rewardStatus: RewardTierLevel) {
        _adapter?.setRewardStatus(rewardStatus)
    }

    internal fun onHistoryItemSelected(historyItemVO: HistoryItem) {
        // Point and coupon entries have no detail screen
        if (historyItemVO.type == "Point" || historyItemVO.type == "Points" || historyItemVO.type == "Coupon") return
        // The builder is called with false here for the detail screen, whereas list rows use true.
        val historyAttributeSet = context?.let { HistoryAttributeSetBuilder().getHistoryAttributeSet(historyItemVO, it, false) }
        // Nothing opens when there is no context or no host.
        if (historyAttributeSet != null) fragmentHost?.showDetail(historyAttributeSet)
    }

    /**
     * Each item is paired with its built attribute set, and an item is left out when no set is
     * produced, for example while the fragment has no context.
     */
    private fun onUserActivitiesLoadFinished(userActivities: List<HistoryItem>) {
        val activitiesAttributeSetList = arrayListOf<Pair<HistoryAttributeSet, HistoryItem>>()
        userActivities.forEach { history ->
            val activitiesAttributeSet = context?.let { HistoryAttributeSetBuilder().getHistoryAttributeSet(history, it, true) }
            activitiesAttributeSet?.let {
                activitiesAttributeSetList.add(Pair(activitiesAttributeSet, history))
            }
        }
        _adapter?.setHistoryItems(activitiesAttributeSetList)
        binding.apply {
            // The list or the empty-state image and text are shown depending on whether any
            // history came back, so an empty list of 0 items shows the empty state, and the
            // progress bar is hidden in both cases.
            recyclerView.showIf { userActivities.isNotEmpty() }
            noTransactionsImage.showIf {  userActivities.isEmpty() }
            noTransactionsText.showIf { userActivities.isEmpty() }
            progressBar.hide()
        }
    }
}
