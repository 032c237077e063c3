/*
 * Writes the onboarding metadata, converted to its entity form, in a Realm transaction;
 * UpdatePolicy.ALL overwrites a stored object with the same primary key.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class StoreOnboardingMetadataWrite(
    private val onboardingMetadata: OnboardingMetadataDTO
) : (MutableRealm) -> Unit {
    override operator fun invoke(write: MutableRealm) {
        write.copyToRealm(onboardingMetadata.toEntity(), UpdatePolicy.ALL)
    }
}
