/*
 * No-argument function that resolves ProfileRepository from the captured scope on each call;
 * AnalyticsLoggerProvider hands it to lazy.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.profile_kmm.data.ProfileRepository
import org.koin.core.scope.Scope

internal class ProfileRepositoryProvider(private val scope: Scope) : () -> ProfileRepository {
    override fun invoke() = scope.get<ProfileRepository>()
}
