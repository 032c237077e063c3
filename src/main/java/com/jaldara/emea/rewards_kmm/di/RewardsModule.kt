/*
 * Wires the rewards feature into Koin. A single Realm, opened with the error reporter and key from
 * the container, backs a singleton DAO. The repository is a singleton whose constructor arguments
 * Koin resolves by type. Use cases and the API service are rebuilt on each resolution. Each view
 * model is registered as a qualified builder function, so callers decide when instances are made.
 */
package com.jaldara.emea.rewards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CalculatePointsNeededTillNextRewardUseCase
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.rewards_kmm.data.RewardsApiService
import com.jaldara.emea.rewards_kmm.data.RewardsApiServiceImpl
import com.jaldara.emea.rewards_kmm.data.RewardsDao
import com.jaldara.emea.rewards_kmm.data.RewardsDaoImpl
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import com.jaldara.emea.rewards_kmm.data.RewardsRepositoryImpl
import com.jaldara.emea.rewards_kmm.data.vo.CouponEntity
import com.jaldara.emea.rewards_kmm.data.vo.CouponOfferEntity
import com.jaldara.emea.rewards_kmm.data.vo.OfferDetailsEntity
import com.jaldara.emea.rewards_kmm.data.vo.RewardsStatusEntity
import com.jaldara.emea.rewards_kmm.usecases.CalculatePointsNeededTillNextRewardUseCaseImpl
import com.jaldara.emea.rewards_kmm.usecases.GetRewardsCountUseCase
import com.jaldara.emea.rewards_kmm.usecases.GetUserRewardStatusRefreshingUseCaseImpl
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsAndOffersViewModel
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel

import io.realm.kotlin.Realm

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val rewardsKmmModule: Module = module {
    // Singleton under REALM_REWARD, so the DAO below shares this one Realm. Its schema lists only
    // these four entity classes, so any new stored type must be added to the set.
    single<Realm>(KMMDiConstants.REALM_REWARD) {
        createRealm(
            get(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
            RealmDatabaseConfig(
                "reward.realm",
                0L,
                setOf(
                    RewardsStatusEntity::class,
                    CouponEntity::class,
                    CouponOfferEntity::class,
                    OfferDetailsEntity::class
                ),
                get(KMMDiConstants.REALM_ENCRYPTION_KEY)
            )
        )
    }
    // factoryOf builds a new instance on every resolution and resolves the constructor arguments
    // by type. bind also exposes the instance under the interface type.
    factoryOf(::GetUserRewardStatusRefreshingUseCaseImpl) bind GetUserRewardStatusRefreshingUseCase::class

    factoryOf(::CalculatePointsNeededTillNextRewardUseCaseImpl) bind CalculatePointsNeededTillNextRewardUseCase::class

    // A fresh service is built on each resolution, each one getting the HTTP client registered
    // under MAIN_HTTP_CLIENT.
    factory<RewardsApiService> {
        RewardsApiServiceImpl(
            starbucksHttpClient = get(KMMDiConstants.MAIN_HTTP_CLIENT)
        )
    }

    // Single, so every consumer reads and writes through the same DAO over the shared REALM_REWARD
    // Realm.
    single<RewardsDao> {
        RewardsDaoImpl(
            realm = get(KMMDiConstants.REALM_REWARD),
        )
    }

    singleOf(::RewardsRepositoryImpl) bind RewardsRepository::class

    // Registers a lambda rather than a view model. Each call resolves the dependencies at that
    // moment and returns a new view model, so the holder controls its lifetime.
    factory<() -> RewardsAndOffersViewModel>(qualifier = KMMDiConstants.VM_REWARDS_OFFERS) {
        {
            RewardsAndOffersViewModel(
                get<GetUserRewardStatusRefreshingUseCase>(),
                get<AnalyticsHelper>(),
                get<CheckAppFeatureFlagConfigUseCase>()
            )
        }
    }

    factory<() -> RewardsViewModel>(qualifier = KMMDiConstants.VM_REWARDS) {
        {
            RewardsViewModel(
                get<GetUserRewardStatusRefreshingUseCase>(),
                GetRewardsCountUseCase(get<RewardsRepository>(), get<MarketConfiguration>()),
                get<AnalyticsHelper>(),
                get<CheckAppFeatureFlagConfigUseCase>()
            )
        }
    }
}
