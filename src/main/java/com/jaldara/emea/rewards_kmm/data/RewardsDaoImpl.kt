/*
 * Backs rewards storage with Realm and treats the stored RewardsStatusEntity objects as one
 * record, so the single read and each stream emission give the first match, or null when none is
 * stored.
 */
package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.rewards_kmm.data.vo.RewardsStatusEntity
import io.realm.kotlin.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RewardsDaoImpl(private val realm: Realm) : RewardsDao {

    override fun getRewards(): RewardsStatusEntity? {
        return realm.where<RewardsStatusEntity>().first().find()
    }

    override fun getRewardsStream(): Flow<RewardsStatusEntity?> {
        return realm.where<RewardsStatusEntity>().asFlow().map {
            it.list.firstOrNull()
        }
    }

    override suspend fun updateRewards(rewardsStatusEntity: RewardsStatusEntity) {
        realm.write {
            // Every stored entity is deleted in the same write transaction before the copy, so an
            // update replaces the record instead of adding a second one.
            this.where<RewardsStatusEntity>().find()
                .run { this@write.delete(this) }

            this.copyToRealm(rewardsStatusEntity)
        }
    }
}
