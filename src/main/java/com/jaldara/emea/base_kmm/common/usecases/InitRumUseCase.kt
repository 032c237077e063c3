/*
 * Synchronous use case contract accepting a nullable RumConfigurationDTO, so callers may pass
 * null.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationDTO

interface InitRumUseCase : SynchronousUseCase<RumConfigurationDTO?, Unit>
