/*
 * Bundles a RumConfigurationDTO and a userId into the single parameter that InitDatadogUseCase
 * takes.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationDTO

data class InitDatadogUseCaseParam(
    val rumConfiguration: RumConfigurationDTO,
    val userId: String,
)
