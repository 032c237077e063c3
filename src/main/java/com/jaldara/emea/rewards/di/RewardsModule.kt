/*
 * Registers the rewards feature with Koin: a named launch contract, a named fragment and two view
 * models built by creator functions resolved under KMMDiConstants qualifiers; every entry is a
 * factory, so each request gets a new instance.
 */
package com.jaldara.emea.rewards.di

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.rewards.contracts.RewardsActivityContract
import com.jaldara.emea.rewards.offers.RewardsAndOffersFragment
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsAndOffersViewModel
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel

import org.koin.core.qualifier.named
import org.koin.dsl.module

val rewardsModule = module {

    // The cast sets the registered type, so callers resolve it as the generic contract plus this
    // qualifier.
    factory(named("rewardsActivity")) {
        RewardsActivityContract()
                as ActivityResultContract<Boolean, Boolean>
    }

    factory(named("rewardsAndOffersScreen")) { RewardsAndOffersFragment.newInstance() as Fragment }

    // Fetches the creator function by qualifier and invokes it immediately.
    factory { get<() -> RewardsAndOffersViewModel>(KMMDiConstants.VM_REWARDS_OFFERS).invoke() }

    factory { get<() -> RewardsViewModel>(KMMDiConstants.VM_REWARDS).invoke() }
}
